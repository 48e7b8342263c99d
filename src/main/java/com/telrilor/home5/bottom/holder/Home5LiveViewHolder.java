/*
 * Renders a live-stream offer in the bottom waterfall: the cover, the host avatar and name, the
 * title, the like count and a status badge. The badge shows preview, a live view count or replay,
 * depending on status. Tapping the card opens the live room with the offer's number, cover and
 * share code, then reports a home position click. The constructor fixes the card height from the
 * base cell size, and bindViewHolder restyles every view on each bind.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrilor.home4.R;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 直播
 */
public class Home5LiveViewHolder extends BaseHome5BottomViewHolder<Home5BottomBean> {

    public RelativeLayout preview_root;
    private ImageView homeImage;
    private TextView watch_num;
    private TextView like_num;
    public QMUIRadiusImageView head_image;
    private TextView user_name;
    private TextView live_title;
    private Context context;

    public Home5LiveViewHolder(Context context, View itemView) {
        super(context, itemView);
        preview_root = itemView.findViewById(R.id.preview_root);
        homeImage = itemView.findViewById(R.id.rl_search_item);
        watch_num = itemView.findViewById(R.id.watch_per_num_text);
        like_num = itemView.findViewById(R.id.like_num);
        head_image = itemView.findViewById(R.id.head_image);
        user_name = itemView.findViewById(R.id.user_name);
        live_title = itemView.findViewById(R.id.live_title);
        this.context = context;
        // Root height is the waterfall cell height from the base class, so every live card has the
        // same height.
        preview_root.getLayoutParams().height = height;

    }

    @Override
    public void bindViewHolder(final int position, final Home5BottomBean data) {

        try {
            GlideUtil.load(context, data.homeCover, homeImage);
            // The item's pic field is used as the host avatar here, not as the cover.
            GlideUtil.load(context, data.pic, head_image);
            // Status is compared as a string: "15" is preview, "16" is live, and anything else,
            // including null, is shown as replay.
            if ("15".equals(data.status)) {  //预告
                watch_num.setText("预告");
                watch_num.setBackgroundResource(R.drawable.home5_or_jb_bg);
                // Each branch resets the icon, background and padding, because a recycled holder
                // may still carry a previous branch's styling.
                watch_num.setCompoundDrawables(null, null, null, null);
                watch_num.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);

            } else if ("16".equals(data.status)) {//直播中
                // videoNum is joined as-is, so a null count shows as "null观看".
                watch_num.setText(data.videoNum + "观看");
                watch_num.setBackgroundResource(R.drawable.home5_alpha_live_bg);
                Drawable drawable = context.getResources().getDrawable(R.drawable.home5_tag_icon_living);
                // setCompoundDrawables draws nothing without bounds, so bounds are set to the
                // drawable's own size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                watch_num.setCompoundDrawables(drawable, null, null, null);
                watch_num.setCompoundDrawablePadding(DensityUtils.dip2px(mContext, 4));
                // The left padding is 0 because the live icon sits on the left edge; the right
                // padding is 6dp.
                watch_num.setPadding(0, 0, DensityUtils.dip2px(mContext, 6), 0);

            } else { //回放
                watch_num.setText("回放");
                watch_num.setCompoundDrawables(null, null, null, null);
                watch_num.setBackgroundResource(R.drawable.home5_gray_jb_bg);
                watch_num.setPadding(DensityUtils.dip2px(mContext, 5), 0, DensityUtils.dip2px(mContext, 5), 0);
            }

            // likeNum, name and title are shown unformatted; null values show as empty text.
            like_num.setText(data.likeNum);
            user_name.setText(data.name);
            live_title.setText(data.title);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                preview_root.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // The outline is rebuilt from the current view size with 10dp corners,
                        // larger than the 6dp used by live-square cards.
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(10));
                        view.setClipToOutline(true);
                    }
                });

            }
            preview_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One try covers both the jump and the analytics call, so if building the
                    // bundle or the jump throws, no click event is sent.
                    try {
                        Bundle bundle = new Bundle();
                        // The live room receives the offer code, the cover URL and the share code
                        // under the keys "live_num", "live_pic" and "shareCode".
                        bundle.putString("live_num", data.number);
                        bundle.putString("live_pic", data.homeCover);
                        bundle.putString("shareCode", data.shareCode);
                        JumpUtils.toActivity("lyf://liveroom", bundle);
                        // Reading tabBean.name throws if no tab was assigned; the jump has already
                        // happened by then.
                        scLocationClick(tabBean.name, String.valueOf(position), "", "", "", "伊直播");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //首页位置点击埋点
    private void scLocationClick(String flowArea, String position, String flowName, String productId, String contentId, String buttonName) {

        // Packs the six fields into one "hpLocationClick" analytics event; the live card passes
        // empty strings for the flow name and the ids.
        Map map = new HashMap();
        map.put("flowArea_var", flowArea);
        map.put("position_var", position);
        map.put("flowName_var", flowName);
        map.put("productId_var", productId);
        map.put("contentId_var", contentId);
        map.put("buttonName_var", buttonName);
        GrowingIOUtils.growingOne("hpLocationClick", map);

    }

}
