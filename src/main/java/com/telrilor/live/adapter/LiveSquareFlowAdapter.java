/*
 * Fills square grid cells with a cover, an avatar, a name and one status label whose text,
 * background, icon and padding depend on the status code. The cover gets rounded corners on API 21
 * and above.
 */
package com.telrilor.live.adapter;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveFocusBean;
import com.telrilor.live.utils.LiveDensityUtil;
import com.telrilor.live.viewholder.LiveSquareFlowViewHolder;

/**
 * 直播广场列表适配器
 */

public class LiveSquareFlowAdapter extends BaseQuickAdapter<LiveFocusBean, LiveSquareFlowViewHolder> {

    public LiveSquareFlowAdapter() {
        super(R.layout.live_grid_info_item);
    }

    @Override
    protected void convert(LiveSquareFlowViewHolder holder, LiveFocusBean item) {
        GlideUtil.load(mContext, item.getSquareCover(), holder.homeCoverimageView);
        GlideUtil.load(mContext, item.getPic(), holder.imageView);
        holder.name.setText(item.getName());
        if ("15".equals(item.getStatus())) {//预告
            holder.perNum.setText("预告");
            holder.perNum.setBackgroundResource(R.drawable.live_or_jb_bg);
            // Icons are cleared because a recycled holder may still carry the live icon set by the
            // branch below.
            holder.perNum.setCompoundDrawables(null, null, null, null);
            holder.perNum.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
        } else if ("16".equals(item.getStatus())) {//直播
            holder.perNum.setText(item.getVideoNum() + "观看");
            holder.perNum.setBackgroundResource(R.drawable.live_alpha_live_bg);
            Drawable dwz = mContext.getResources().getDrawable(R.drawable.live_tag_icon_living);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its intrinsic size.
            dwz.setBounds(0, 0, dwz.getIntrinsicWidth(), dwz.getIntrinsicHeight());
            holder.perNum.setCompoundDrawables(dwz, null, null, null);
            holder.perNum.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 4));
            // The left padding is 0 because the icon and its 4dp drawable padding take that side;
            // the other branches use 5dp on both sides.
            holder.perNum.setPadding(0, 0, DensityUtils.dip2px(mContext, 6), 0);
        } else {//回放
            holder.perNum.setText("回放");
            holder.perNum.setCompoundDrawables(null, null, null, null);
            holder.perNum.setBackgroundResource(R.drawable.live_gray_jb_bg);
            holder.perNum.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
        }
        // Outline clipping exists only from API 21, so on older devices the cover keeps square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The provider computes the rounded rectangle from the view's current width and height
            // with a 10dp corner radius, so it follows size changes.
            holder.homeCoverimageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), LiveDensityUtil.dp2px(mContext, 10));
                    view.setClipToOutline(true);
                }
            });
        }
    }

}
