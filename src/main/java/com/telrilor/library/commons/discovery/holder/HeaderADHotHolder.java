/*
 * Binds one card in a row of HotBean items. The constructor styles the card and caches a 10dp
 * margin. setPublicData sets the left margin by position, loads the cover image, fills the title
 * and summary, and makes a tap open the bean's linkUrl through JumpUtils.toWebActivity.
 */
package com.telrilor.library.commons.discovery.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.R;
import com.telrilor.library.commons.discovery.bean.HotBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class HeaderADHotHolder extends BaseViewHolder {

    private final ImageView iv_activity_top;
    private final TextView tv_activity_title;
    private final TextView tv_activity_content;
    private final FrameLayout fl_root;
    private final QMUILinearLayout cardview;
    private final int leftmargin;

    public HeaderADHotHolder(View view) {
        super(view);
        fl_root = view.findViewById(R.id.fl_root);
        iv_activity_top = view.findViewById(R.id.iv_activity_top);
        tv_activity_title = view.findViewById(R.id.tv_activity_title);
        tv_activity_content = view.findViewById(R.id.tv_activity_content);
        cardview = view.findViewById(R.id.cardview);

        // This margin is applied only to the item at position 0.
        leftmargin = DensityUtils.dip2px(view.getContext(), 10);

        int dip2px = DensityUtils.dip2px(view.getContext(), 5);
        int diplif = DensityUtils.dip2px(view.getContext(), 2);
        // These are the corner radius (5dp), shadow elevation (2dp) and shadow alpha (0.25).
        // Unlike ComBaseHolder, there is no null check here, so the layout must contain a
        // cardview.
        cardview.setRadiusAndShadow(dip2px, diplif, 0.25f);


    }

    public void setPublicData(final Context context, final HotBean friendCircleBean, int position) {
        try {
            // The cast requires fl_root to be the item's root view in a RecyclerView. Otherwise
            // the exception is caught and this whole bind is skipped.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) fl_root.getLayoutParams();
            // The margin is reset to 0 for other positions because holders are recycled; a holder
            // that once showed position 0 would otherwise keep the 10dp margin.
            if (position == 0) {
                layoutParams.leftMargin = leftmargin;
            } else {
                layoutParams.leftMargin =0;
            }

            GlideUtil.load(context, friendCircleBean.titleUrl, iv_activity_top);
            tv_activity_title.setText(friendCircleBean.title);
            tv_activity_content.setText(friendCircleBean.summary);

            // The listener is replaced on every bind and captures this bind's bean and context, so
            // a recycled card opens the current item's link.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        JumpUtils.toWebActivity(context,friendCircleBean.linkUrl);

                    } catch (Exception e) {
                        // A failure while opening the link is only logged, and the tap has no
                        // effect.
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
