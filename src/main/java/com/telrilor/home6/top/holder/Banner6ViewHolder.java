/*
 * Binds the banner pictures of a Home6TopDataBean into an auto-playing Banner carousel with a row
 * of dot indicators under it. The constructor finds the views and, when a ScrollVisibleListener is
 * given, registers under the key "banner" a callback that stops autoplay when the section is
 * hidden or destroyed and restarts it when it is visible again. bindViewHolder hides the frame for
 * an empty list. Otherwise it sizes the frame from one picture's width and height, starts the
 * carousel, and rebuilds one dot per picture. It then installs a page listener that moves the
 * highlighted dot using lastPosition and reports each selection to bannerScrollVisibleListener.
 * CustomViewHolder2 inflates each page, loads its image, and on click calls JumpLink.Jump and
 * sends a GrowingIO event.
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
import com.telrilor.home5.scroll.BannerScrollVisibleListener;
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
public class Banner6ViewHolder extends BaseHome5TopViewHolder<Home6TopDataBean> {

    private Context context;
    private Banner banner_slider;
    private QMUIFrameLayout banner_slider_f;
    /**
     * One dot per banner picture, in list order, so index i is the dot for picture i; cleared and
     * refilled on every non-empty bind.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    private LinearLayout indicator;
    /**
     * May be null; only used to pass on the selected page position.
     */
    private BannerScrollVisibleListener bannerScrollVisibleListener;
    /**
     * Position last passed to onPageSelected, kept unreduced. It starts at 0 to match the first
     * dot, which is drawn highlighted when the dots are built.
     */
    private int lastPosition = 0;

    public Banner6ViewHolder(ScrollVisibleListener scrollVisibleListener, BannerScrollVisibleListener bannerScrollVisibleListener, Context context, ViewGroup group) {
        super(group, R.layout.home6_top_banner);
        this.context = context;
        banner_slider = itemView.findViewById(R.id.banner_slider);
        indicator = itemView.findViewById(R.id.indicator);
        banner_slider_f = itemView.findViewById(R.id.banner_slider_f);
        this.bannerScrollVisibleListener = bannerScrollVisibleListener;

        // Without a listener the carousel still autoplays, because nothing ever stops it on
        // visibility changes.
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
     * Returns the first picture whose getWidth() and getHeight() are both above 0, else element 0,
     * and null for a null or empty list. Example: for [a 0x0, b 750x300] it returns b; for [a 0x0]
     * it returns a.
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
            // A null or empty banner list hides the whole frame and returns before the carousel or
            // the dots are touched, so those keep their earlier state.
            final List<PicBean> bannerimagelist = data.banner;
            if (bannerimagelist == null || bannerimagelist.isEmpty()) {
                banner_slider_f.setVisibility(View.GONE);
                return;
            }
            // The cast needs banner_slider_f to sit inside a ConstraintLayout. If it does not, the
            // ClassCastException goes to the catch below and the frame is left unchanged.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) banner_slider_f.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(context, 8);
            PicBean picBean = getExtWidthAndHeightPicBean(bannerimagelist);
            // width and height are read here as strings, joined into a ratio such as "750:300",
            // which makes the frame 0.4 times as tall as it is wide. If either string is empty,
            // the ratio already in the reused layout params stays.
            if (picBean != null && !TextUtils.isEmpty(picBean.width) && !TextUtils.isEmpty(picBean.height)) {
                layoutParams.dimensionRatio = picBean.width + ":" + picBean.height;
            }
            // Pages cycle every 5000 ms starting at page 0, and each page is built by a fresh
            // CustomViewHolder2.
            banner_slider.setAutoPlay(true)
                    .setDelayTime(5000)
                    .setPages(bannerimagelist, new CustomViewHolder2())
                    .setCurrentPage(0)
                    .setBannerStyle(0)
                    .start();
            // Both the list and the container are emptied first, so a rebind does not pile up dots
            // and list index i stays the same view as child i.
            indicatorImages.clear();
            indicator.removeAllViews();
            lastPosition = 0;
            for (int i = 0; i < bannerimagelist.size(); i++) {
                ImageView radioButton = new ImageView(context);
                radioButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp;
                // The first dot gets the rank_10 drawable as the selected one and the others get
                // rank_7. Both branches use identical wrap-content params.
                if (i == 0) {
                    radioButton.setBackgroundResource(R.drawable.home9_index_banner_rank_10);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    radioButton.setBackgroundResource(R.drawable.home9_index_banner_rank_7);
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // 4 dp on each side gives 8 dp between neighbouring dots.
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
                    // Positions are reduced modulo the list size, and adding the size first keeps
                    // the index non-negative for positions down to minus the size. Example with 3
                    // pictures: position 4 gives (4+3)%3 = 1, position -1 gives 2.
                    ImageView oldRb = indicatorImages.get((lastPosition + bannerimagelist.size()) % bannerimagelist.size());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) oldRb.getLayoutParams();

                    oldRb.setBackgroundResource(R.drawable.home9_index_banner_rank_7);
                    // Re-applying the same params calls requestLayout, so the dot is measured
                    // again for its new background.
                    oldRb.setLayoutParams(lp);
                    ImageView currRb = indicatorImages.get((position + bannerimagelist.size()) % bannerimagelist.size());
                    ViewGroup.LayoutParams lp2 = currRb.getLayoutParams();
                    currRb.setBackgroundResource(R.drawable.home9_index_banner_rank_10);
                    currRb.setLayoutParams(lp2);
                    // The raw position is stored and reduced again on the next call, so the
                    // previous dot is always found with the same formula.
                    lastPosition = position;
                    if (bannerScrollVisibleListener != null)
                        bannerScrollVisibleListener.selectBannerPositon(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The margin and ratio changed above only take effect once the params are set back,
            // just before the frame is shown.
            banner_slider_f.setLayoutParams(layoutParams);
            banner_slider_f.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            // Any failure while binding is only printed, leaving the views in whatever state they
            // had reached.
            e.printStackTrace();
        }
    }


    /**
     * onBind draws into the image field set by the latest createView, so each createView must be
     * followed by its own onBind before the next createView.
     */
    public static class CustomViewHolder2 implements BannerViewHolder<PicBean> {
        private ImageView image;

        @Override
        public View createView(Context context) {
            // Inflating with a null parent means layout_ attributes on the layout root are not
            // applied.
            View view = LayoutInflater.from(context).inflate(R.layout.home5_item_top_banner, null);
            image = (ImageView) view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(Context context, final int position, final PicBean data) {
            // An empty picUrl skips loading, so the ImageView keeps whatever it showed before.
            if (!TextUtils.isEmpty(data.picUrl)) {
                GlideUtil.loadNoReplace(context, data.picUrl, image);
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        JumpLink.Jump(data);
                        // Tracking runs only after JumpLink.Jump returns without throwing. The
                        // 0-based page index is sent 1-based, so page 0 is reported as "1", and a
                        // null title is sent as "".
                        scRotationClick(String.valueOf(position + 1), "", data.title == null ? "" : data.title, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


        /**
         * Builds the event map with a fixed flow area, the previous page id, position and title.
         * The only caller passes "" for productId and pageId, and the map is sent as event
         * "APPSYlunb".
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
