/*
 * Shows a full-screen, swipeable gallery of images whose URLs, optional captions and start index
 * arrive as the intent extras "URL", "title" and "position". bindLayout supplies the layout, and
 * initView looks up the pager and the two text views. initData then wires the adapter, the page
 * listener and the counter, so initView must run first. Each page is a zoomable PhotoView loaded
 * through GlideUtil, and tapping a photo closes the activity. The counter reads "current / total"
 * and the caption follows the selected page's title.
 */
package com.telrilor.library.commons.productdetails.productspec.preview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.telrilor.library.R;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.view.photoview.PhotoView;
import com.telrilor.library.view.photoview.PhotoViewAttacher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerImageActivity extends CommonActivity {
    private ViewPager mViewPager;
    private TextView mTipTxt;
    private TextView count;

    @Override
    public int bindLayout() {
        return R.layout.produtdetail_activity_spec_view_pager;
    }

    @Override
    public void initView(Activity mActivity) {
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTipTxt = (TextView) findViewById(R.id.tip);
        count = (TextView) findViewById(R.id.count);
    }

    @Override
    public void initData(Context mContext) {
        ArrayList<String> URL = getIntent().getStringArrayListExtra("URL");
        List<String> titles = getIntent().getStringArrayListExtra("title");
        // A missing "position" extra defaults to 0, the first page.
        int position = getIntent().getIntExtra("position", 0);
        mViewPager.setAdapter(new SamplePagerAdapter(URL));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both text updates sit in the try, so a titles list shorter than the URL list
                // only prints the index error and does not stop the swipe.
                try {
                    // The index is zero-based, so selecting position 2 of 5 pages shows "3 / 5".
                    count.setText(String.format("%d / %d", position + 1, mViewPager.getAdapter().getCount()));
                    if (titles != null && titles.size() > 0) {
                        // Appending "" turns a null title into the text "null" rather than passing
                        // null to setText.
                        mTipTxt.setText(titles.get(position) + "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Without titles the caption view is hidden entirely. Otherwise it starts on the first
        // title, and a non-zero start position is corrected when setCurrentItem below selects that
        // page and fires onPageSelected.
        if (titles != null && titles.size() > 0) {
            mTipTxt.setText(titles.get(0));
        } else {
            mTipTxt.setVisibility(View.GONE);
        }
        // The counter is set by hand because onPageSelected does not run for the initial page when
        // the start position is 0.
        count.setText(String.format("%d / %d", position + 1, mViewPager.getAdapter().getCount()));
        mViewPager.setCurrentItem(position);
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewPagerImageActivity.this.finish();
            }
        });
    }

    @Override
    protected boolean setStatusBar() {
        // Makes the status bar translucent, so the black photo pages extend behind it.
        QMUIStatusBarHelper.translucent(this);
        return true;
    }

    /**
     * Creates one PhotoView per page on demand and removes it when the pager discards that page.
     * The page view itself is the key object returned to ViewPager, which is why isViewFromObject
     * compares by identity.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private List<String> sDrawables;

        public SamplePagerAdapter(List<String> drawables) {
            this.sDrawables = drawables;
        }

        @Override
        public int getCount() {
            return sDrawables.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setBackgroundColor(Color.parseColor("#000000"));
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    ViewPagerImageActivity.this.finish();
                }
            });
            String url = sDrawables.get(position);

            // Images are decoded at 400 by 400 pixels with a center crop and are cached on disk in
            // both original and transformed form. The lib_replactimage drawable is shown while
            // loading, on error, and when the URL is null.
            RequestOptions mRequestOptions = new RequestOptions().centerCrop()
                    .placeholder(R.drawable.lib_replactimage)
                    .error(R.drawable.lib_replactimage)
                    .override(400, 400)
                    .fallback(R.drawable.lib_replactimage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            GlideUtil.load(ViewPagerImageActivity.this, mRequestOptions, url, 0, 0, photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
