/*
 * Binds an image card in the discovery feed. loadImage sizes the image frame from the bean's
 * height-to-width ratio, clamps that ratio and scales it to the shared card width. It then swaps
 * the source URL for a fixed image when the item's status is "0" or "2", recomputes the root
 * height and loads the picture. It reads friendCircleBean from the base class, so setPublicData
 * must run first; with a null bean the status check throws and the catch only logs it, leaving the
 * image unloaded.
 */
package com.telrilor.library.commons.discovery.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.R;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.GlideUtil;

public class ADImageHolder extends ComBaseHolder {
    private final ImageView iv_activity_top;
    private final FrameLayout fl_activity_top;

    public ADImageHolder(View view) {
        super(view);
        iv_activity_top = view.findViewById(R.id.iv_activity_top);
        fl_activity_top = view.findViewById(R.id.fl_activity_top);
    }

    public void loadImage(final Context context, final ImageBean imageBean) {
        try {
            // When either dimension is 0, the frame's layout params are left untouched, so the
            // frame keeps whatever height the layout or an earlier bind gave it.
            if (imageBean.getHeight() != 0 && imageBean.getWidth() != 0) {
                double mul = imageBean.getHeight() / imageBean.getWidth();
                //限制内容区域高宽比在0.6到1.4之间
                if (mul>1.4){
                    mul=1.4;
                }
                if (mul<0.6){
                    mul=0.6;
                }
                ViewGroup.LayoutParams layoutParams = fl_activity_top.getLayoutParams();
                layoutParams.width = (int) this.cardWidth;
                layoutParams.height = (int) (mul * this.cardWidth);
            }


            // Status is compared as a string, so any other value, null included, keeps the bean's
            // own URL. The replacement is written into the bean itself.
            if ("0".equals(friendCircleBean.status)) {
                imageBean.sourceUrl = HttpConfig.H5URL+"/activity-static/images/img_release_failure_video.png";
            } else if ("2".equals(friendCircleBean.status)) {
                imageBean.sourceUrl = "https://static4.cdn.example/files/activity-static/image/images/examining.png";
            }
            // This must come after the frame sizing, because the root height is summed from the
            // frame's new layout height.
            updateHeight();
            // A height of 0 means the view has not been laid out yet. Posting defers the load to
            // the view's message queue, so it runs after the pending layout.
            if (iv_activity_top.getHeight() == 0) {
                iv_activity_top.post(new Runnable() {
                    @Override
                    public void run() {
                        GlideUtil.load(context, imageBean.sourceUrl, iv_activity_top);
                    }
                });
            } else {
                GlideUtil.load(context, imageBean.sourceUrl, iv_activity_top);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateHeight() {
        // The root height is bottomHeight, plus the title height when the title is visible, plus
        // the frame height. For example, 216 + 150 + 669 = 1035 px at density 3.
        try {
            ViewGroup.LayoutParams layoutParams = adactivity_root.getLayoutParams();
            ViewGroup.LayoutParams iv_activity_topLayoutParams = fl_activity_top.getLayoutParams();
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
