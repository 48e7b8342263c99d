/*
 * Shows one image page of a Banner and drives a row of dot indicators beneath it. The constructor
 * stores the banner, indicator row and item list. When the banner is set and there are two or more
 * items, it then builds one indicator ImageView per item and registers a page-change listener.
 * From then on, each selected page calls pageSelected, which shrinks the previously active dot and
 * widens the new one, with lastPosition as the state shared between calls. The banner calls
 * createView and onBind to inflate a page and fill it with a BannerBean's image and click target.
 */
package com.telrilor.classification.mainclassification2.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.classification.R;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.banner.Banner;
import com.telrilor.library.view.banner.BannerViewHolder;
import com.telrilor.library.view.slidepager.BannerBean;

import java.util.ArrayList;
import java.util.List;

public class ClassBannerViewHolder implements BannerViewHolder<BannerBean> {

    private ImageView image;
    private Context mContext;
    /**
     * Pixel sizes converted once from dp: dp2 is each dot's side margin, dp3 is a dot's height and
     * inactive width, and dp16 is the active dot's width.
     */
    private int dp2;
    private int dp16;
    private int dp3;
    private List<BannerBean> mList;
    private Banner mBanner;
    private LinearLayout mBannerIndicator;
    private List<ImageView> indicatorImages = new ArrayList<>();
    /**
     * Index of the dot currently drawn as active; pageSelected reads it to restore that dot before
     * highlighting the next one.
     */
    private int lastPosition = 0;

    public ClassBannerViewHolder(Context context,
                                 Banner banner,
                                 LinearLayout bannerIndicator,
                                 List<BannerBean> list) {
        super();
        this.mContext = context;
        this.mBannerIndicator = bannerIndicator;
        this.mBanner = banner;
        dp2 = DensityUtils.dp2px(context, 2);
        dp16 = DensityUtils.dp2px(mContext, 16);
        dp3 = DensityUtils.dp2px(mContext, 3);
        this.mList = list;
        // Must run last, because it reads mBanner, mBannerIndicator, mList and the dp sizes
        // assigned above.
        setLisener();
    }

    /**
     * Rebuilds the indicator row from scratch only when there are at least two items; with zero or
     * one item it hides the row and adds no listener. If mBanner is null nothing changes, and any
     * exception, such as a null mList, is printed and swallowed.
     */
    private void setLisener() {
        try {
            if (mBanner != null) {
                if (mList.size() > 1) {
                    mBannerIndicator.setVisibility(View.VISIBLE);
                    // Clearing both the child views and indicatorImages keeps list index i matched
                    // to child i, which pageSelected depends on.
                    mBannerIndicator.removeAllViews();
                    indicatorImages.clear();
                    ImageView imageView;
                    for (int i = 0; i < mList.size(); i++) {
                        imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams params;
                        // Item 0 starts active to match lastPosition = 0, with the active
                        // background and 16dp width, while the rest get the inactive background at
                        // 3dp; all are 3dp high with 2dp on each side.
                        if (i == 0) {
                            imageView.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                            params = new LinearLayout.LayoutParams(
                                    dp16,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        } else {
                            imageView.setBackgroundResource(R.drawable.lib_classification_index_banner_white);
                            params = new LinearLayout.LayoutParams(
                                    dp3,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }
                        params.leftMargin = dp2;
                        params.rightMargin = dp2;
                        params.height = dp3;
                        indicatorImages.add(imageView);
                        mBannerIndicator.addView(imageView, params);
                    }
                    //添加轮播事件
                    mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            pageSelected(i);
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                } else {
                    mBannerIndicator.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the active look from the last dot to the dot for position, changing only width and
     * background; with fewer than two items it does nothing.
     */
    private void pageSelected(int position) {
        try {
            if (mList.size() > 1) {
                ImageView preImage;
                ViewGroup.LayoutParams layoutparams = null;
                // Adding size before the modulo maps any position from -size upward into
                // 0..size-1; e.g. with 4 items, lastPosition 1 and position 6, dot 1 goes back to
                // 3dp and dot (6+4)%4 = 2 becomes the 16dp active bar.
                preImage = indicatorImages.get((lastPosition + mList.size()) % mList.size());
                layoutparams = preImage.getLayoutParams();
                layoutparams.width = dp3;
                preImage.setBackgroundResource(R.drawable.lib_classification_index_banner_white);
                preImage.setLayoutParams(layoutparams);
                ImageView nextImage = indicatorImages.get((position + mList.size()) % mList.size());
                layoutparams = nextImage.getLayoutParams();
                layoutparams.width = dp16;
                nextImage.setBackgroundResource(R.drawable.lib_home4_index_banner_orange);
                nextImage.setLayoutParams(layoutparams);
                // The raw position is stored, and the modulo is applied again on the next call.
                lastPosition = position;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View createView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.classification_item_banner_item, null);
        image = (ImageView) inflate.findViewById(R.id.image);
        return inflate;
    }

    @Override
    public void onBind(Context context, int position, BannerBean data) {
        // An empty image URL leaves the ImageView as it is instead of starting a load.
        if (!TextUtils.isEmpty(data.image)) {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtil.load(context, data.image, image);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (data == null) return;
                    // A non-empty appUrl wins; otherwise url is passed on as it is, even if it is
                    // empty too.
                    if (!TextUtils.isEmpty(data.appUrl)) {
                        JumpUtils.toActivity(data.appUrl);
                    } else {
                        JumpUtils.toActivity(data.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
