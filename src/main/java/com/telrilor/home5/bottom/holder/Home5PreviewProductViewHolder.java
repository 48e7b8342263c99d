/*
 * Sizes the preview-product cell to the shared waterfall height and sets its padding by grid
 * column on each bind.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.telrilor.home4.R;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.library.utils.DensityUtils;

public class Home5PreviewProductViewHolder extends BaseHome5BottomViewHolder<Home5BottomBean> {


    public FrameLayout preview_root;

    public Home5PreviewProductViewHolder(Context context, View itemView) {
        super(context, itemView);
        preview_root = itemView.findViewById(R.id.preview_root);
        preview_root.getLayoutParams().height = height;

    }

    @Override
    public void bindViewHolder(int position, Home5BottomBean data) {

        // Top padding is always 12dp. The right padding is 12dp for even positions (0, 2, …) and 0
        // for odd ones (1, 3, …).
        preview_root.setPadding(0, DensityUtils.dp2px(mContext, 12), (position % 2) == 0 ? DensityUtils.dp2px(mContext, 12) : 0, 0);
    }

}
