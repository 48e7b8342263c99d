/*
 * Binds a video card. loadVideo shows a placeholder, then sizes the video container from the
 * VideoBean's height-to-width ratio, clamped to 0.6–1.6 and scaled to the card width. It swaps the
 * cover URL by status, recomputes the root height and loads the cover image. As with the image
 * card, setPublicData must have set friendCircleBean first; otherwise the status check throws and
 * is only logged.
 */
package com.telrilor.library.commons.discovery.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telrilor.library.R;
import com.telrilor.library.commons.discovery.bean.VideoBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GlideUtil;

public class ADVideoHolder extends ComBaseHolder {
    private final ImageView iv_activity_top;
    private final RelativeLayout video_root;
    private final ImageView iv_video_status;


    public ADVideoHolder(View view) {
        super(view);
        iv_activity_top = view.findViewById(R.id.iv_activity_top);
        iv_video_status = view.findViewById(R.id.iv_video_status);
        video_root = view.findViewById(R.id.video_root);
    }

    public void loadVideo(final Context context, final VideoBean imageBean) {
        try {
            // The placeholder is set first, so a recycled holder does not keep showing the
            // previous item's cover.
            iv_activity_top.setImageResource(R.drawable.lib_replactimage);
            if (imageBean.getHeight() != 0 && imageBean.getWidth() != 0) {
                double mul = imageBean.getHeight() / imageBean.getWidth();
                //限制内容区域高宽比在0.6到1.6之间
                if (mul>1.6){
                    mul=1.6;
                }
                if (mul<0.6){
                    mul=0.6;
                }
                // If either dimension is 0, this block is skipped and video_root keeps its earlier
                // size.
                ViewGroup.LayoutParams layoutParams = video_root.getLayoutParams();
                layoutParams.width = (int) this.cardWidth;
                layoutParams.height = (int) (mul * this.cardWidth);
            }


            // Only the status strings "0" and "2" replace imageSourceUrl. The new value is stored
            // in the bean, so it stays for later binds of the same bean.
            if ("0".equals(friendCircleBean.status)) {
                imageBean.imageSourceUrl = HttpConfig.H5URL+"/activity-static/images/img_release_failure_video.png";
            } else if ("2".equals(friendCircleBean.status)) {
                imageBean.imageSourceUrl = "https://static4.cdn.example/files/activity-static/image/images/examining.png";
            }

            // This runs after video_root is resized, because its layout height is part of the sum.
            updateHeight();

            // A zero height means the view is not laid out yet, so the load is posted to run after
            // the pending layout.
            if (iv_activity_top.getHeight() == 0) {
                iv_activity_top.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtil.loadNoReplace(context, imageBean.imageSourceUrl, iv_activity_top);
                    }
                });
            } else {
                GlideUtil.loadNoReplace(context, imageBean.imageSourceUrl, iv_activity_top);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateHeight() {
        try {
            ViewGroup.LayoutParams layoutParams = adactivity_root.getLayoutParams();
            // Despite its name, this variable holds video_root's params. For example, with the
            // title hidden, the root height is 216 + 765 = 981 px.
            ViewGroup.LayoutParams iv_activity_topLayoutParams = video_root.getLayoutParams();
            if (tv_activity_title.getVisibility() == View.VISIBLE) {
                ViewGroup.LayoutParams tv_activity_titleLayoutParams = tv_activity_title.getLayoutParams();
                layoutParams.height = bottomHeight + tv_activity_titleLayoutParams.height + iv_activity_topLayoutParams.height;
            } else {
                layoutParams.height = bottomHeight + iv_activity_topLayoutParams.height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
