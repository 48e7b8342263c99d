/*
 * Sizes and colors a blank spacer row of the home page from the floor's staticData height and
 * color; without a positive height the view is left as laid out.
 */
package com.telrilor.home4.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telrilor.home4.R;
import com.telrilor.home4.base.BaseHomeViewHolder;
import com.telrilor.home4.bean.HomeFragmentBean;
import com.telrilor.library.utils.ColorUtils;
import com.telrilor.library.utils.DensityUtils;

public class TypeSpacingViewHolder extends BaseHomeViewHolder<HomeFragmentBean.FloorData> {
    private View space;

    public TypeSpacingViewHolder(Context context, View itemView) {
        super(context, itemView);
        space = itemView.findViewById(R.id.space);
    }

    @Override
    public void bindViewHolder(int position, HomeFragmentBean.FloorData data) {
        try {
            ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
            if (data.staticData != null && data.staticData.height > 0) {
                // The height is halved in dp, keeping one decimal through the ×10 scaling.
                // Example: height 21 gives 105, dip2px scales that, and dividing by 10 returns px
                // for 10.5 dp.
                layoutParams.height = DensityUtils.dip2px(mContext, (int) data.staticData.height * 10 / 2) / 10;
                space.setLayoutParams(layoutParams);
                int color = ColorUtils.getColorByStr(data.staticData.color);
                // -1 is taken to mean no usable color, so the existing background is kept.
                if (-1 != color) {
                    space.setBackgroundColor(color);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
