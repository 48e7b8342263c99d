/*
 * Binds a video post's preview inside the shared list item. Status "0" or "2" hides the cover and
 * shows a fixed-ratio status card with its own icon and text. Any other status loads the first
 * VideoBean's cover image through Glide. The cover is sized once from the bean's dimensions and
 * again from the decoded bitmap.
 */
package com.telrilor.community.home.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.community.R;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.config.RunningEnv;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.QRadiusImageView;

public class VideoHolder extends BaseFriendCircleViewHolder {


    public QRadiusImageView iv_video_bg_pre;
    public ImageView iv_play_start;
    /**
     * Card that replaces the video cover for the two special statuses. It is sized in code to
     * almost the full window width.
     */
    public CardView publish_status;
    public ImageView publish_status_icon;
    public TextView publish_status_text;

    public VideoHolder(View itemView) {
        super(itemView);
        iv_video_bg_pre = itemView.findViewById(R.id.iv_video_bg_pre);
        iv_play_start = itemView.findViewById(R.id.iv_play_start);
        publish_status = itemView.findViewById(R.id.publish_status);
        publish_status_icon = itemView.findViewById(R.id.publish_status_icon);
        publish_status_text = itemView.findViewById(R.id.publish_status_text);
    }




    /**
     * Requires message.post.source to be non-null for the normal branch. A null there throws and
     * is only printed, leaving the views as they were.
     */
    public void loadImage(final Context mContext, FriendMessage message) {
        try {
            if ("0".equals(message.status) || "2".equals(message.status)) {
                publish_status.setVisibility(View.VISIBLE);
                iv_video_bg_pre.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = publish_status.getLayoutParams();
                // The card is the window width minus 74dp, with height at three quarters of it.
                // For example, a width of 800 gives a height of 600.
                layoutParams.width = RunningEnv.getWindowWidth(mContext) - DensityUtils.dip2px(mContext, 74);
                layoutParams.height = (int) (layoutParams.width * 0.75);
                // Status "0" selects the failure icon and text, and the only other value reaching
                // here, "2", selects the in-progress pair.
                if ("0".equals(message.status)) {
                    publish_status_icon.setImageResource(R.drawable.discovery_icon_releasefailure);
                    publish_status_text.setText("发布失败");
                } else {
                    publish_status_icon.setImageResource(R.drawable.discovery_icon_releaseing);
                    publish_status_text.setText("发布中");
                }
            } else {
                // Visibility is switched back both ways on every bind because the holder may be
                // reused from a status item.
                publish_status.setVisibility(View.GONE);
                iv_video_bg_pre.setVisibility(View.VISIBLE);
                // Only the first video is shown. With no video list, or an empty one, any pending
                // load is cleared and the cover is hidden.
                if (message.post.source.video != null && message.post.source.video.size() > 0) {
                    iv_video_bg_pre.setImageResource(R.drawable.lib_replactimage);
                    final VideoBean videoBean = message.post.source.video.get(0);
                    // Pre-sizes from the bean's stated dimensions so the space is reserved before
                    // the cover downloads.
                    setLayoutSize(iv_video_bg_pre, videoBean.getWidth(), videoBean.getHeight(), mContext);
                    Glide.with(mContext).
                            asBitmap().load(videoBean.imageSourceUrl).
                            apply(GlideUtil.getRequestOptions()).into(new ViewTarget<ImageView, Bitmap>(iv_video_bg_pre) {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Resizes again with the decoded bitmap's real pixel size before
                            // showing it, replacing the pre-size.
                            setLayoutSize(getView(), resource.getWidth(), resource.getHeight(), mContext);
                            getView().setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            getView().setImageDrawable(placeholder);
                        }
                    });
                } else {
                    Glide.with(mContext).clear(iv_video_bg_pre);
                    iv_video_bg_pre.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
