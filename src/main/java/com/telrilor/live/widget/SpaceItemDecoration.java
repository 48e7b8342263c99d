/*
 * A RecyclerView decoration that leaves a gap of a given size between items (painted in a given
 * colour), an edge gap at the list's sides, and, when asked, a gap above a grid's first row. In a
 * grid the gap between columns is shared by the items on each side.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telrilor.live.utils.LiveDensityUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private int space;
    private int edgeSpace;
    private boolean gridFirstTopGapShow;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(Context context) {
        this.context = context;
        paint.setColor(0);
    }

    public SpaceItemDecoration setSpace(int spaceDp) {
        this.space = LiveDensityUtil.dp2px(context, spaceDp);
        return this;
    }

    public SpaceItemDecoration setPxSpace(int spacePx) {
        this.space = spacePx;
        return this;
    }

    public SpaceItemDecoration setEdgeSpace(int edgeDp) {
        this.edgeSpace = LiveDensityUtil.dp2px(context, edgeDp);
        return this;
    }

    public SpaceItemDecoration setGridFirstTopGapShow(boolean show) {
        this.gridFirstTopGapShow = show;
        return this;
    }

    public SpaceItemDecoration setSpaceColor(int color) {
        paint.setColor(color);
        return this;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        return 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int spans = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int column = 0;
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            column = ((StaggeredGridLayoutManager.LayoutParams) params).getSpanIndex();
        } else if (params instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) params).getSpanIndex();
        }
        outRect.bottom = space;
        if (spans > 1) {
            outRect.left = column == 0 ? edgeSpace : space / 2;
            outRect.right = column == spans - 1 ? edgeSpace : space / 2;
            if (gridFirstTopGapShow && position >= 0 && position < spans) {
                outRect.top = space;
            }
        } else {
            outRect.left = edgeSpace;
            outRect.right = edgeSpace;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + space, paint);
        }
    }
}
