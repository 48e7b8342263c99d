/*
 * Builds a product-image carousel header: a full-width ViewPager of SimpleDraweeView pages with an
 * IndicatorView laid over its bottom-right corner. initView must run before refreshView.
 * refreshView stores the entity in been, sizes the indicator, jumps to a large start page and
 * starts AutoPlayRunnable when there are two or more images. The adapter reports Integer.MAX_VALUE
 * pages and maps each page to an image by its position modulo the image count, so swiping and
 * auto-play wrap around. Touching the pager pauses auto-play, and tapping a page opens
 * ZoomImageActivity with the large-image list.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.activity.other.ZoomImageActivity;
import com.telrilor.app.entity.java.gooddetail.GetOPGoodsInfoByGoodsIdEntity;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.IndicatorView;
import com.umaman.telrilor.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodDetailPictureHolder extends BaseHolder<GetOPGoodsInfoByGoodsIdEntity> implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private IndicatorView mIndicator;
    private AutoPlayRunnable mAutoPlayRunnable;
    private Context mContext;
    private RelativeLayout mHeader;
    /**
     * Entity from the last refreshView; the touch listener and the page click read it, so it stays
     * null until refreshView runs.
     */
    private GetOPGoodsInfoByGoodsIdEntity been;

    /**
     * Exposes the auto-play task so the owner can stop or restart the carousel from outside, since
     * run() keeps re-posting itself until stop() is called.
     */
    public AutoPlayRunnable getAutoPlayRunnable() {
        return mAutoPlayRunnable;
    }

    public GoodDetailPictureHolder(Context activity) {
        mContext = activity;
    }

    @Override
    protected View initView() {
        // The header height comes from R.dimen.good_header_hight2; the pager fills it and the
        // indicator floats over it.
        mHeader = new RelativeLayout(UIUtils.getContext());
        FrameLayout.LayoutParams headParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UIUtils.getDimens(R.dimen.good_header_hight2));
        mHeader.setLayoutParams(headParams);
        //头分为两部分：1.Viewpager\n2.指示器
        mViewPager = new ViewPager(UIUtils.getContext());
        RelativeLayout.LayoutParams vpParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mViewPager.setLayoutParams(vpParams);
        //设置viewpager的适配器
        mPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        //一个layoutparam可以设置多个addRule(RelativeLayout.XX)
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mIndicator = new IndicatorView(UIUtils.getContext());

        mIndicator.setInterval(10);
        mIndicator.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));
        indicatorParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Together these rules pin the indicator to the bottom-right corner, 30 px in from the
        // right and bottom edges.
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorParams.setMargins(0, 0, 30, 30);
        mIndicator.setLayoutParams(indicatorParams);

        // Dot 0 matches the start page chosen in refreshView, which is a multiple of the image
        // count.
        mIndicator.setSelection(0);
        // 给ViewPager设置一个滑动的监听
        mViewPager.addOnPageChangeListener(this);
        //把viewpager和indicator添加到mHeader中
        mHeader.addView(mViewPager);
        mHeader.addView(mIndicator);
        //实现viewpager的自动轮播
        mAutoPlayRunnable = new AutoPlayRunnable();

        // Returning false leaves the event to the ViewPager, so swipes still work while this
        // listener only pauses and resumes auto-play.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pausing on ACTION_DOWN keeps auto-play from turning the page under the user's
                // finger.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAutoPlayRunnable.stop();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Touch restarts auto-play only for two or more images; a touch before
                    // refreshView or with a null imgSmallurls leaves auto-play off.
                    if (been != null && been.imgSmallurls != null && been.imgSmallurls.size() > 1) {
                        mAutoPlayRunnable.start();
                    }
                }
                return false;
            }
        });
        return mHeader;
    }

    @Override
    public void refreshView() {
        // getData() must not be null here, since its imgSmallurls field is read straight away.
        been = getData();
        if (been.imgSmallurls != null && been.imgSmallurls.size() > 0) {
            mIndicator.setCount(been.imgSmallurls.size());
            // Starting at size × 1000 leaves room to swipe backwards and still lands on image 0:
            // with 4 images the pager opens on item 4000, and 4000 % 4 = 0. The false argument
            // skips the scroll animation.
            mViewPager.setCurrentItem(been.imgSmallurls.size() * 1000, false);
            // A single image gets no auto-play, the same rule the touch listener applies on
            // release.
            if (been.imgSmallurls.size() > 1) {
                mAutoPlayRunnable.start();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int positon) {
        //当viewpager页面改变时，当前位置的圆点要选中，设置当前滑动的位置
        //setSelection 接收的是要滑动的索引号
        if (getData() != null && getData().imgSmallurls != null && getData().imgSmallurls.size() > 0) {
            // Maps the virtual page to a dot: with 3 images, page 3001 gives 3001 % 3 = 1, the
            // second dot.
            mIndicator.setSelection(positon % getData().imgSmallurls.size());
        }
    }

    // 自动轮播的任务
    public class AutoPlayRunnable implements Runnable {
        /**
         * Delay in milliseconds. Both start() and run() post with it, so while playing the pager
         * advances one page every 5 seconds.
         */
        private int AUTO_PLAY_INTERVAL = 5000;
        /**
         * Makes repeated start() or stop() calls do nothing, and tells a run() that is already
         * queued whether to act.
         */
        private boolean mShouldAutoPlay = false;

        //自动轮播的开启
        public void start() {
            if (!mShouldAutoPlay) {
                mShouldAutoPlay = true;
                // Removing any pending post first keeps a single callback queued for this task.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }

        //停止自动轮播
        public void stop() {
            if (mShouldAutoPlay) {
                UIUtils.removeCallbacks(this);
                mShouldAutoPlay = false;
            }
        }

        @Override
        public void run() {
            if (mShouldAutoPlay) {
                // Clearing pending posts before re-posting below keeps only one callback of this
                // task queued.
                UIUtils.removeCallbacks(this);
                //实现轮播
                int position = mViewPager.getCurrentItem();
                //切换到下一个条目
                mViewPager.setCurrentItem(position + 1, true);
                //重新投递当前任务
                UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    }

    //viewpager的适配器PagerAdapter-->处理item视图，复用已移除的视图
    class MyPagerAdapter extends PagerAdapter {

        /**
         * destroyItem puts removed pages here and instantiateItem takes them back first, so a new
         * view is created only when this list is empty.
         */
        List<SimpleDraweeView> mViewCache = new ArrayList<>();

        // 条目数取最大值以实现无限轮播
        @Override
        public int getCount() {
            // The page shown at any position is the image at position modulo the image count.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so comparing by identity is
            // enough.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // SimpleDraweeView is an ImageView, so each page this adapter creates passes the check
            // and is cached once it is removed from the container.
            if (object != null && object instanceof ImageView) {
                SimpleDraweeView imageView = (SimpleDraweeView) object;
                container.removeView(imageView);
                mViewCache.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            SimpleDraweeView imageView;
            if (mViewCache.size() > 0) {
                // A reused view still shows its old image until it is rebound or cleared below.
                imageView = mViewCache.remove(0);
            } else {
                // New pages fill the pager and are set to center-crop scaling through ViewUtils.
                imageView = new SimpleDraweeView(UIUtils.getContext());
                ViewGroup.LayoutParams viewGroup = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(viewGroup);
                ViewUtils.setSimpleViewHierarchy(imageView, ScalingUtils.ScaleType.CENTER_CROP);
            }
            // With no list, or an empty URL at this index, the else branch sets a null URI to
            // blank the page.
            if (getData().imgSmallurls != null && getData().imgSmallurls.size() > 0
                    && !TextUtils.isEmpty(getData().imgSmallurls.get(position % getData().imgSmallurls.size()).url)) {
                // The index is taken modulo imgSmallurls.size(), so it always stays in range.
                ViewUtils.bindView(imageView, getData().imgSmallurls.get(position % getData().imgSmallurls.size()).url);
            } else {
                imageView.setImageURI((Uri) null);
            }
            container.addView(imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), ZoomImageActivity.class);
                    // The large-image list goes under the "list" key and must be Serializable at
                    // run time for this cast to pass; been is the entity stored by refreshView.
                    intent.putExtra("list", (Serializable) been.imgBigurls);
                    // NEW_TASK lets startActivity succeed when the context from
                    // UIUtils.getContext() is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });
            return imageView;
        }
    }

}
