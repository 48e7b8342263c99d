/*
 * Shows a category's banner list as an auto-playing slider with a row of small indicator views
 * under it. Binding hands the BannerBean list to the Banner with CustomViewHolder2 as the page
 * builder, then rebuilds the indicators. A page-change listener widens the indicator for the
 * current page and shrinks the previous one, tracked by lastPosition. Auto-play stops when the
 * section leaves view or is destroyed, and restarts when it is visible again. Clicking a page
 * opens its linkUrl through JumpUtils.
 */
package com.telrilor.classification.mainclass.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.classification.R;
import com.telrilor.classification.bean.BannerBean;
import com.telrilor.classification.bean.ProducTitletListBean;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.telrilor.library.view.banner.scroll.ScrollVisibleListener;
import com.telrilor.library.view.banner.scroll.ScrollVisibleToUserChanged;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TopBannerViewHolder extends BaseClassViewHolder<ProducTitletListBean> {

    private Context context;

    private Banner banner_slider;
    private LinearLayout indicator;
    private QMUIFrameLayout banner_slider_f;

    /**
     * Pixel sizes computed once from dp: 2 for the side margins, 14 for the active indicator's
     * width and 3 for an inactive indicator's width and for every indicator's height.
     */
    private int dp2, dp14, dp3;
    /**
     * Indexed the same as the banner list, so page position maps directly to an indicator.
     */
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Page selected last, so onPageSelected knows which indicator to shrink. It starts at 0 to
     * match the first indicator, which is built wide.
     */
    private int lastPosition = 0;


    public TopBannerViewHolder(ScrollVisibleListener scrollVisibleListener, Context context, View itemView) {
        super(itemView);

        this.context = context;
        dp2 = DensityUtils.dp2px(this.context, 2);
        dp14 = DensityUtils.dp2px(this.context, 14);
        dp3 = DensityUtils.dp2px(this.context, 3);

        banner_slider = itemView.findViewById(R.id.banner_slider);
        indicator = itemView.findViewById(R.id.indicator);
        banner_slider_f = itemView.findViewById(R.id.banner_slider_f);
        // Registers under the key "banner". The callbacks check banner_slider for null before
        // starting or stopping auto-play.
        if (scrollVisibleListener != null) {
            scrollVisibleListener.setSetScrollVisibleListener("banner", new ScrollVisibleToUserChanged() {
                @Override
                public void onVisibleToUserChanged(boolean isVisibleToUser, boolean isProcessed) {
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
                    if (banner_slider != null) {
                        banner_slider.stopAutoPlay();
                    }
                }
            });
        }
    }

    @Override
    public void bindViewHolder(ProducTitletListBean producTitletListBean) {
        super.bindViewHolder(producTitletListBean);
        try {
            List<BannerBean> bannerimagelist = producTitletListBean.__banner;

            if (bannerimagelist != null && bannerimagelist.size( ) > 0) {
                // Pages change every 5000 ms, and the slider starts from page 0.
                banner_slider.setAutoPlay(true)
                        .setDelayTime(5000)
                        .setPages(bannerimagelist, new CustomViewHolder2( ))
                        .setCurrentPage(0)
                        .setBannerStyle(0)
                        .start( );
                // The indicator list and views are cleared before rebuilding, so binding again
                // never doubles them up. This happens even for a single banner, which ends with no
                // indicators.
                indicatorImages.clear( );
                lastPosition = 0;
                indicator.removeAllViews( );
                if (bannerimagelist.size( ) > 1) {
                    for (int i = 0; i < bannerimagelist.size( ); i++) {
                        ImageView imageView = new ImageView(context);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams params;
                        // The first indicator is built wide and orange to match page 0. The others
                        // are narrow and white.
                        if (i == 0) {
                            imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                            params = new LinearLayout.LayoutParams(dp14, ViewGroup.LayoutParams.WRAP_CONTENT);
                        } else {
                            imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white);
                            params = new LinearLayout.LayoutParams(dp3, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        params.leftMargin = dp2;
                        params.rightMargin = dp2;
                        // Replaces the WRAP_CONTENT height, so every indicator is a fixed dp3
                        // tall.
                        params.height = dp3;
                        indicatorImages.add(imageView);
                        indicator.addView(imageView, params);
                    }
                    banner_slider.setOnPageChangeListener(new ViewPager.OnPageChangeListener( ) {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            try {
                                if (bannerimagelist.size( ) > 1) {
                                    // The modulo maps the slider's position back into the list
                                    // range. With 3 banners, position 4 gives (4 + 3) % 3 = 1.
                                    // Adding the size first keeps results non-negative for
                                    // positions down to minus the size.
                                    ImageView imageView = indicatorImages.get((lastPosition + bannerimagelist.size( )) % bannerimagelist.size( ));
                                    LinearLayout.LayoutParams lPar1 = (LinearLayout.LayoutParams) imageView.getLayoutParams( );
                                    lPar1.width = dp3;
                                    imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_white);
                                    imageView.setLayoutParams(lPar1);
                                    ImageView imageView1 = indicatorImages.get((position + bannerimagelist.size( )) % bannerimagelist.size( ));
                                    ViewGroup.LayoutParams lPar2 = imageView1.getLayoutParams( );
                                    lPar2.width = dp14;
                                    imageView1.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                                    imageView1.setLayoutParams(lPar2);
                                    // Remembered so the next page change knows which indicator to
                                    // shrink back to narrow and white.
                                    lastPosition = position;
                                }
                            } catch (Exception e) {
                                e.printStackTrace( );
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
                // The whole banner frame is shown only when the list is non-empty. A null or empty
                // list sets it to GONE.
                banner_slider_f.setVisibility(View.VISIBLE);
            } else {
                banner_slider_f.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace( );
        }
    }

    public static class CustomViewHolder2 implements BannerViewHolder<BannerBean> {
        /**
         * Holds the ImageView from the most recent createView; onBind draws into that same view.
         */
        private ImageView image;

        @Override
        public View createView(final Context context) {
            // Inflated with no parent, so the banner sets the page's layout parameters.
            View view = LayoutInflater.from(context).inflate(R.layout.classification_item_banner_item, null);
            image = (ImageView) view.findViewById(R.id.image);
            return view;
        }

        @Override
        public void onBind(final Context context, final int position, final BannerBean data) {
            // An empty pictureUrl skips image loading, but the click listener below is still
            // attached.
            if (!TextUtils.isEmpty(data.pictureUrl)) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtil.load(context, data.pictureUrl, image);
            }

            image.setOnClickListener(new View.OnClickListener( ) {
                @Override
                public void onClick(View view) {
                    // Navigation failures for a bad or missing linkUrl are printed and ignored, so
                    // a tap never crashes the page.
                    try {
                        JumpUtils.toActivity(data.linkUrl);
                    } catch (Exception e) {
                        e.printStackTrace( );
                    }
                }
            });
        }
    }
}
