/*
 * Spaces RecyclerView items with a fixed gap on both sides, while the first and last items get 6
 * dp instead on their outer edge.
 */
package com.telrilor.activity.giftsay;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.utils.DensityUtils;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Given in pixels and used as is; only the outer edges are converted from dp.
     */
    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Both sides are set first, so the edge checks below only replace one side.
        outRect.left = space;
        outRect.right = space;

        if( parent.getChildAdapterPosition(view)==0){
            outRect.left = DensityUtils.dip2px(view.getContext(),6);
        }
        // With a single item, position 0 is both first and last, so both sides become 6 dp.
        if( parent.getChildAdapterPosition(view)==(state.getItemCount()-1)){
            outRect.right = DensityUtils.dip2px(view.getContext(),6);
        }
    }
}
