/*
 * Binds the bannerMin pictures of a Home6TopDataBean into an auto-playing Banner carousel with dot
 * indicators, using the same home6_top_banner layout and steps as Banner6ViewHolder. It does not
 * report page selections to any listener. The constructor finds the views, converts 2, 3 and 14 dp
 * to pixels, and registers under the key "banner" a visibility callback that stops or restarts
 * autoplay. bindViewHolder hides the frame for an empty list. Otherwise it sets the frame's aspect
 * ratio, starts the carousel, rebuilds the dots, and installs a page listener that moves the
 * highlight using lastPosition. CustomViewHolder2 inflates and fills each page and, on click,
 * calls JumpLink.Jump and sends a GrowingIO event.
 */
package com.telrilor.home6.top.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.home4.R;
import com.telrilor.home5.scroll.ScrollVisibleListener;
import com.telrilor.home5.scroll.ScrollVisibleToUserChanged;
import com.telrilor.home5.top.bean.floor.PicBean;
import com.telrilor.home5.top.holder.JumpLink;
import com.telrilor.home5.top.holder.base.BaseHome5TopViewHolder;
import com.telrilor.home6.bean.Home6TopDataBean;
import com.telrilor.library.base.ActivityUtilsKt;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.GrowingIOUtils;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图
 */
public class BannerMinViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {
    private Context context;
    /**
     * Pixel sizes for 14, 2 and 3 dp, fixed once in the constructor from the given context.
     */
    private int dp14;
    private int dp2;
    private int dp3;
    private Banner banner_slider;
    private QMUIFrameLayout banner_slider_f;


    /**
     * One dot per picture in list order, so index i matches picture i; rebuilt on each non-empty
     * bind.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private LinearLayout indicator;
    /**
     * Raw position from the last onPageSelected call. It starts at 0, matching the first dot,
     * which is built highlighted.
     */
    private int lastPosition = 0;

    public BannerMinViewHolder(ScrollVisibleListener scrollVisibleListener, Context context, ViewGroup group) {
        super(group, R.layout.home6_top_banner);
        this.context = context;
        dp2 = DensityUtils.dp2px(context, 2);
        dp14 = DensityUtils.dp2px(context, 14);
        dp3 = DensityUtils.dp2px(context, 3);
        banner_slider = itemView.findViewById(R.id.banner_slider);
        indicator = itemView.findViewById(R.id.indicator);
        banner_slider_f = itemView.findViewById(R.id.banner_slider_f);

        // With a null listener nothing stops autoplay when the section leaves the screen.
        if (scrollVisibleListener != null)
            scrollVisibleListener.setSetScrollVisibleListener("banner", new ScrollVisibleToUserChanged() {

                @Override
                public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeGetUserVisibleHint) {
                    if (banner_slider != null) {
                        if (!isVisibleToUser) {
                            banner_slider.stopAutoPlay();
                        } else {
                            banner_slider.startAutoPlay();
                        }
                    }
                }

                @Override
                public void onDestroy() {
                    if (banner_slider != null)
                        banner_slider.stopAutoPlay();
                }

            });


    }


    /**
     * Returns the first picture with positive getWidth() and getHeight(), falling back to element
     * 0, or null for a null or empty list. Example: [a 0x0, b 600x200] gives b.
     */
    public PicBean getExtWidthAndHeightPicBean(List<PicBean> picBeans) {
        if (picBeans == null || picBeans.isEmpty()) {
            return null;
        }
        for (PicBean picBean : picBeans) {
            if (picBean.getWidth() > 0 && picBean.getHeight() > 0) {
                return picBean;
            }
        }
        return picBeans.get(0);
    }

    @Override
    public void bindViewHolder(int position, Home6TopDataBean data) {
        super.bindViewHolder(position, data);
        try {
            final List<PicBean> bannerimagelist = data.bannerMin;
            // An empty or null list only hides the frame, and earlier pages and dots stay as they
            // were.
            if (bannerimagelist == null || bannerimagelist.isEmpty()) {
                banner_slider_f.setVisibility(View.GONE);
                return;
            }
            // This is never null here: the list is non-empty, and the helper either returns a
            // picture it already called getWidth on or returns element 0.
            PicBean picBean = getExtWidthAndHeightPicBean(bannerimagelist);
            // Requires a ConstraintLayout parent; a failed cast is caught below and nothing else
            // is changed.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner_slider_f.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 8);
            // Both strings must be non-empty. For "600" and "200" the ratio "600:200" makes the
            // frame a third as tall as it is wide. Otherwise the earlier ratio stays in the reused
            // params.
            if (!TextUtils.isEmpty(picBean.width) && !TextUtils.isEmpty(picBean.height)) {
                layoutParams.dimensionRatio = picBean.width + ":" + picBean.height;
            }
            // Autoplay every 5000 ms from page 0, with each page built by a new CustomViewHolder2.
            banner_slider.setAutoPlay(true)
                    .setDelayTime(5000)
                    .setPages(bannerimagelist, new CustomViewHolder2())
                    .setCurrentPage(0)
                    .setBannerStyle(0)
                    .start();
            // Clearing first keeps the list and the container children aligned and stops dots from
            // accumulating over rebinds.
            indicatorImages.clear();
            indicator.removeAllViews();
            lastPosition = 0;
            for (int i = 0; i < bannerimagelist.size(); i++) {
                ImageView radioButton = new ImageView(context);
                radioButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp;
                // Only the first dot starts with the selected rank_10 drawable, in line with
                // lastPosition starting at 0.
                if (i == 0) {
                    radioButton.setBackgroundResource(R.drawable.home9_index_banner_rank_10);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    radioButton.setBackgroundResource(R.drawable.home9_index_banner_rank_7);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                lp.leftMargin = DensityUtils.dp2px(context, 4);
                lp.rightMargin = DensityUtils.dp2px(context, 4);
                indicatorImages.add(radioButton);
                indicator.addView(radioButton, lp);
            }
            banner_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Adding the size before the modulo keeps the index in range for positions
                    // from minus the size upward. Example with 4 pictures: 5 gives 1 and -1 gives
                    // 3.
                    ImageView oldRb = indicatorImages.get((lastPosition + bannerimagelist.size()) % bannerimagelist.size());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oldRb.getLayoutParams();

                    oldRb.setBackgroundResource(R.drawable.home9_index_banner_rank_7);
                    // setLayoutParams triggers requestLayout, so the dot is remeasured with its
                    // new background.
                    oldRb.setLayoutParams(lp);

                    ImageView currRb = indicatorImages.get((position + bannerimagelist.size()) % bannerimagelist.size());
                    ViewGroup.LayoutParams lp2 = currRb.getLayoutParams();
                    currRb.setBackgroundResource(R.drawable.home9_index_banner_rank_10);
                    currRb.setLayoutParams(lp2);
                    // Stored unreduced, because the next call applies the same modulo.
                    lastPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Applies the margin and ratio set above together, before making the frame visible.
            banner_slider_f.setLayoutParams(layoutParams);
            banner_slider_f.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Binding errors are only printed, leaving the views partly updated.
            e.printStackTrace();
        }
    }


    /**
     * onBind uses the image field from the most recent createView, so the two calls must come in
     * pairs for each page.
     */
    public static class CustomViewHolder2 implements BannerViewHolder<PicBean> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.home5_item_top_banner, null);
            image = (ImageView) view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final PicBean data) {
            // With no picUrl the image is not loaded and keeps its previous content.
            if (!TextUtils.isEmpty(data.picUrl)) {
                GlideUtil.loadNoReplace(context, data.picUrl, image);
            }
            image.setOnClickListener(v -> {
                try {
                    JumpLink.Jump(data);
                    // Runs only if JumpLink.Jump did not throw. The position is sent 1-based (page
                    // 2 becomes "3"), and a null title becomes "".
                    scRotationClick(String.valueOf(position + 1), "", data.title == null ? "" : data.title, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }


        /**
         * The caller always passes "" for the product and page ids. The map also carries a fixed
         * flow area and the previous page id, and is sent as event "APPSYlunb".
         */
        private void scRotationClick(String scPositon_var, String productId_var, String flowName_var, String pageId_var) {
            Map<String, String> growingIOMap = new HashMap<>();
            growingIOMap.put("flowArea_var", "APP首页轮播Banner");
            growingIOMap.put("pre Tracking_var", ActivityUtilsKt.getPreviousPageId());
            growingIOMap.put("position_var", scPositon_var);
            growingIOMap.put("flowName_var", flowName_var);
            growingIOMap.put("pageId_var", pageId_var);
            growingIOMap.put("productId_var", productId_var);
            GrowingIOUtils.growingOne("APPSYlunb", growingIOMap);
        }

    }
}
