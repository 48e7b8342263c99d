/*
 * Shows a video card in the home bottom feed as a preview image with an optional subtitle. It
 * plays the video in an ExoPlayer PlayerView when the shared video controller asks it to.
 * bindViewHolder always resets the card to its preview state, and VideoViewHolderBase callbacks
 * then switch it: prePlay hides the preview and shows the player, and preview switches back. A
 * card tap opens bean.linkUrl and sends GrowingIO and DotService events. How many lines the
 * subtitle takes is measured once and cached on the bean.
 */
package com.telrilor.home5.bottom.holder;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ui.PlayerView;
import com.telrilor.home4.R;
import com.telrilor.home5.bottom.bean.Home5BottomBean;
import com.telrilor.library.commons.dot.bean.UbtPageData;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.commons.service.DotService;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.video.VideoCheck2;
import com.telrilor.library.video.VideoViewHolderBase;

import java.util.HashMap;
import java.util.Map;

public class Home5VideoViewHoderM extends BaseHome5BottomViewHolder<Home5BottomBean> implements VideoViewHolderBase {

    public PlayerView playerView;
    public ImageView preview;
    /**
     * Set from bean.vidoUrl on every bind and returned by getVideoUrl, so it always belongs to the
     * most recently bound bean.
     */
    public String videoUrl;
    public ImageView start;
    private View view, left_view;
    private TextView tv_text;
    /**
     * Used only to measure the subtitle width; it is set to 13dp, which the measurement assumes
     * matches tv_text's text size.
     */
    private final Paint textPaint;
    /**
     * Width available to the subtitle: the inherited width minus 20dp. It divides the measured
     * text width in bindViewHolder.
     */
    private final int textviewWidth;
    public Home5VideoViewHoderM(Context mContext, View itemView) {
        super(mContext, itemView);
        this.view = itemView;
        start = itemView.findViewById(R.id.start);
        playerView = itemView.findViewById(R.id.playerView);
        left_view = itemView.findViewById(R.id.left_view);
        tv_text = itemView.findViewById(R.id.tv_text);
        this.preview = itemView.findViewById(R.id.preview);
        // Every card of this type gets the height inherited from the base holder.
        itemView.getLayoutParams().height = height;
        textPaint = new Paint();
        textPaint.setTextSize(DensityUtils.dip2px(mContext,13));
        textviewWidth = width - DensityUtils.dp2px(mContext,20);

    }

    @Override
    public void bindViewHolder(final int position, final Home5BottomBean bean) {
        try {
            videoUrl = bean.vidoUrl;
            // The preview state is restored on every bind, because a reused holder may still show
            // the player from a previous bean.
            if (preview != null) preview.setVisibility(View.VISIBLE);
            if (playerView != null) playerView.setVisibility(View.INVISIBLE);
            if (start != null) start.setVisibility(View.VISIBLE);
            if (preview != null) {
                Glide.with(preview.getContext()).load(bean.previewUrl).into(preview);
            }
            if(TextUtils.isEmpty(bean.subtitle)){
                left_view.setVisibility(View.GONE);
                tv_text.setVisibility(View.GONE);
                tv_text.setText("");
            }else{
                left_view.setVisibility(View.VISIBLE);
                tv_text.setVisibility(View.VISIBLE);
                // -1 marks a bean not yet measured; the ratio is stored on the bean so later binds
                // skip measuring. Example: text 300px wide and textviewWidth 150px give 2.0.
                if(bean.location_maxLines == -1f){
                    bean.location_maxLines = textPaint.measureText(bean.subtitle)/textviewWidth;
                }
                tv_text.setText(bean.subtitle);
                LinearLayout.LayoutParams lp_left = (LinearLayout.LayoutParams) left_view.getLayoutParams();
                LinearLayout.LayoutParams lp_right = (LinearLayout.LayoutParams) tv_text.getLayoutParams();
                // A ratio of at most 1 means one line: a 14dp bar and tighter margins. Anything
                // larger, such as 2.0, gets a 26dp bar.
                if(bean.location_maxLines <=1){
                    lp_left.height = DensityUtils.dip2px(mContext,14);
                    lp_left.setMargins(DensityUtils.dip2px(mContext,6),0,0,DensityUtils.dip2px(mContext,14));
                    lp_right.setMargins(DensityUtils.dip2px(mContext,4),0,DensityUtils.dip2px(mContext,4),DensityUtils.dip2px(mContext,6));
                }else{
                    lp_left.height = DensityUtils.dip2px(mContext,26);
                    lp_left.setMargins(DensityUtils.dip2px(mContext,6),0,0,DensityUtils.dip2px(mContext,10));
                    lp_right.setMargins(DensityUtils.dip2px(mContext,4),0,DensityUtils.dip2px(mContext,4),DensityUtils.dip2px(mContext,4));
                }
                left_view.setLayoutParams(lp_left);
                tv_text.setLayoutParams(lp_right);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The jump and the GrowingIO event need a link, but the DotService event
                        // below is sent even when linkUrl is empty.
                        if (!TextUtils.isEmpty(bean.linkUrl)) {
                            JumpUtils.toActivity(bean.linkUrl);
                            if(tabBean != null){
                                scLocationClick(tabBean.name, String.valueOf(position), "", "", "", "查看视频详情");
                            }
                        }

                        // The dot service is looked up through ARouter on each tap, and the event
                        // is skipped when the lookup returns null.
                        DotService dotImpl = (DotService) ARouter.getInstance().build("/library/DotServiceImpl").navigation();
                        if (dotImpl != null) {
                            UbtPageData ubtPageData = new UbtPageData();
                            if (tabBean != null) ubtPageData.tc = tabBean.tabCode;//频道编码
                            ubtPageData.href = bean.linkUrl;//链接
                            ubtPageData.pnum = "" + position;//坑位编码（位置）
                            ubtPageData.pType = "" + bean.typeCode;//坑位类型
                            dotImpl.addEvent("mainpage", "32", ubtPageData);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // On WiFi the play icon is hidden; otherwise it stays visible as a manual start
            // control.
            if (VideoCheck2.getInstance().wifiConnected) {
                start.setVisibility(View.GONE);
            } else {
                start.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one "hpLocationClick" event; the card tap passes the tab name as the flow area and
     * empty product and content ids.
     */
    private void scLocationClick(String flowArea,String position,String flowName,
                                 String productId,String contentId,String buttonName){
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("flowArea_var",flowArea);
        properties.put("position_var", position);
        properties.put("flowName_var", flowName);
        properties.put("productId_var", productId);
        properties.put("contentId_var", contentId);
        properties.put("buttonName_var", buttonName);
        GrowingIOUtils.growingOne("hpLocationClick",properties);
    }

    @Override
    public void videoProgress(long currentTime, long totalTime, long currentBufferedPosition) {

    }

    @Override
    public boolean autoPlay() {
        // Returning false tells the video controller not to start this card on its own.
        return false;
    }

    /**
     * Returns the card to preview mode. The play icon follows the same WiFi rule as in
     * bindViewHolder.
     */
    @Override
    public void preview() {
        preview.setVisibility(View.VISIBLE);
        playerView.setVisibility(View.GONE);
        int subtitleVisibility = TextUtils.isEmpty(tv_text.getText()) ? View.GONE : View.VISIBLE;
        left_view.setVisibility(subtitleVisibility);
        tv_text.setVisibility(subtitleVisibility);
        if (VideoCheck2.getInstance().wifiConnected) {
            start.setVisibility(View.GONE);
        } else {
            start.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    /**
     * Shows the player surface and hides the preview, the play icon and the subtitle, so only the
     * video is visible.
     */
    @Override
    public void prePlay(boolean needLoad) {
        preview.setVisibility(View.GONE);
        start.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);
        left_view.setVisibility(View.GONE);
        tv_text.setVisibility(View.GONE);
    }

    @Override
    public View getItemView() {
        return view;
    }
}
