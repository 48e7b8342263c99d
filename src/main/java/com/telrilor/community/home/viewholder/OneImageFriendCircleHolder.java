/*
 * Binds the single image of a post, sizing the card, the image and its container from the image's
 * proportions. It sizes them first from the bean's declared width and height so space is reserved
 * before the download. It sizes them again from the real dimensions once Glide delivers the image.
 * Status "0" or "2" on the inherited friendCircleBean replaces the URL with a fixed image. The
 * bean's type decides whether Glide returns a Drawable or a Bitmap.
 */
package com.telrilor.community.home.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.telrilor.community.R;
import com.telrilor.library.commons.discovery.bean.ImageBean;
import com.telrilor.library.config.HttpConfig;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;

public class OneImageFriendCircleHolder extends BaseFriendCircleViewHolder {

    public ImageView iv_image_one;
    public RelativeLayout rl_image_one;
    public String tag;
    public ImageView iv_image_one_tag;
    public LinearLayout publish_status;
    /**
     * Extra height in pixels given to the container beyond the image, computed once from 7dp.
     */
    private final int dip_7;
    private final CardView cardview;
    public ImageView publish_status_icon;
    public TextView publish_status_text;

    public OneImageFriendCircleHolder(View itemView) {
        super(itemView);
        cardview = itemView.findViewById(R.id.cardview);
        iv_image_one = itemView.findViewById(R.id.iv_image_one);
        rl_image_one = itemView.findViewById(R.id.rl_image_one);
        iv_image_one_tag = itemView.findViewById(R.id.iv_image_one_tag);
        publish_status = itemView.findViewById(R.id.publish_status);
        dip_7 = DensityUtils.dip2px(itemView.getContext(), 7);
    }


    /**
     * Expects friendCircleBean to have been set before it runs. A null status is tolerated because
     * the comparisons are written as constant.equals.
     */
    public void loadImage(Context mContext, ImageBean imageBean) {
        // Both views are made visible first, and the tag is hidden again below for anything that
        // is not a GIF.
        iv_image_one.setVisibility(View.VISIBLE);
        iv_image_one_tag.setVisibility(View.VISIBLE);
        try {
            // The placeholder is set before any sizing, so a reused holder never shows the
            // previous post's image while loading.
            iv_image_one.setImageResource(R.drawable.lib_replactimage);
            // A zero width or height skips pre-sizing and keeps whatever layout params the view
            // last had, until the loaded image resizes it.
            if (imageBean.getWidth() != 0 && imageBean.getHeight() != 0) {
                final int[] layoutSize = getLayoutSize(imageBean.getWidth(), imageBean.getHeight(), mContext);
                ViewGroup.LayoutParams cardParams = cardview.getLayoutParams();
                cardParams.width = layoutSize[0];
                cardParams.height = layoutSize[1];
                ViewGroup.LayoutParams layoutParams = iv_image_one.getLayoutParams();
                layoutParams.width = layoutSize[0];
                layoutParams.height = layoutSize[1];
                ViewGroup.LayoutParams layoutParamsone = rl_image_one.getLayoutParams();
                layoutParamsone.width = layoutSize[0];
                // The container is dip_7 taller than the card and the image, for example a layout
                // height of 400 gives 400 plus 7dp in pixels.
                layoutParamsone.height = layoutSize[1] + dip_7;
            }
            // Mutates the passed bean's sourceUrl, so the replacement URL stays on the bean after
            // this call.
            if ("0".equals(friendCircleBean.status)) {
                imageBean.sourceUrl = HttpConfig.H5URL + "/activity-static/images/img_release_failure_video.png";
            } else if ("2".equals(friendCircleBean.status)) {
                imageBean.sourceUrl = HttpConfig.H5URL + "/activity-static/images/img_releasing_video.png";
            }
            if ("gif".equalsIgnoreCase(imageBean.type)) {
                iv_image_one_tag.setVisibility(View.VISIBLE);
                // Without asBitmap Glide delivers a Drawable. The size is then read from its
                // intrinsic width and height rather than from bitmap pixels.
                Glide.with(mContext).load(imageBean.sourceUrl).
                        apply(GlideUtil.getRequestOptions()).into(new ViewTarget<RelativeLayout, Drawable>(rl_image_one) {
                    @Override
                    public void onResourceReady(Drawable resource, Transition transition) {
                        try {
                            int resourcewidth = resource.getIntrinsicWidth();
                            int resourceheight = resource.getIntrinsicHeight();
                            ImageView iv_image_one = getView().findViewById(R.id.iv_image_one);
                            CardView cardview = getView().findViewById(R.id.cardview);
                            // Repeats the pre-sizing with the decoded dimensions, because the
                            // bean's values may be missing or differ from the real image.
                            final int[] layoutSize = getLayoutSize(resourcewidth, resourceheight, mContext);
                            ViewGroup.LayoutParams layoutParams = iv_image_one.getLayoutParams();
                            layoutParams.width = layoutSize[0];
                            layoutParams.height = layoutSize[1];
                            ViewGroup.LayoutParams cardParams = cardview.getLayoutParams();
                            cardParams.width = layoutSize[0];
                            cardParams.height = layoutSize[1];
                            ViewGroup.LayoutParams layoutParamsone = getView().getLayoutParams();
                            layoutParamsone.width = layoutSize[0];
                            layoutParamsone.height = layoutSize[1] + dip_7;
                            iv_image_one.setImageDrawable(resource);
                            if (resource instanceof Animatable) {
                                ((Animatable) resource).start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Non-GIF images hide the tag and decode to a Bitmap whose pixel width and height
                // drive the final sizing.
                iv_image_one_tag.setVisibility(View.GONE);
                Glide.with(mContext).
                        asBitmap().load(imageBean.sourceUrl).
                        apply(GlideUtil.getRequestOptions()).into(new ViewTarget<RelativeLayout, Bitmap>(rl_image_one) {
                    @Override
                    public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> transition) {
                        try {
                            ImageView iv_image_one = getView().findViewById(R.id.iv_image_one);
                            CardView cardview = getView().findViewById(R.id.cardview);
                            final int[] layoutSize = getLayoutSize(loadedImage.getWidth(), loadedImage.getHeight(), mContext);
                            ViewGroup.LayoutParams layoutParams = iv_image_one.getLayoutParams();
                            layoutParams.width = layoutSize[0];
                            layoutParams.height = layoutSize[1];
                            ViewGroup.LayoutParams cardParams = cardview.getLayoutParams();
                            cardParams.width = layoutSize[0];
                            cardParams.height = layoutSize[1];
                            ViewGroup.LayoutParams layoutParamsone = getView().getLayoutParams();
                            layoutParamsone.width = layoutSize[0];
                            layoutParamsone.height = layoutSize[1] + dip_7;
                            iv_image_one.setImageBitmap(loadedImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        ImageView iv_image_one = getView().findViewById(R.id.iv_image_one);
                        iv_image_one.setImageDrawable(placeholder);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
