/*
 * Builds a banner carousel: a fixed-height RelativeLayout holding a ViewPager, with an
 * IndicatorView dot row pinned to its bottom. initView must run before refreshView, because
 * refreshView uses the pager, indicator and AutoPlayRunnable that initView creates. refreshView
 * reads the bound data, sets one dot per banner and jumps the pager deep into an effectively
 * endless page range. Every page maps back to a banner by position modulo the banner count.
 * AutoPlayRunnable advances one page every 5000 ms, touch events pause it while a finger is down,
 * and page selection keeps the highlighted dot in step.
 */
package com.telrilor.app.view.holder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.app.entity.php.HaiTaoEntity;
import com.telrilor.app.utils.HomeJumpUtils;
import com.telrilor.app.utils.SystemUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.app.utils.ViewUtils;
import com.telrilor.app.view.IndicatorView;
import com.telrilor.library.config.HttpConfig;
import com.umaman.telrilor.R;

import java.util.ArrayList;
import java.util.List;

public class HaiTaoCarouselHolder extends BaseHolder<HaiTaoEntity.DataEntity> implements ViewPager.OnPageChangeListener {
    private RelativeLayout mHeader;
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private IndicatorView mIndicator;
    /**
     * Copy of the data taken on each refreshView; the adapter and page listener call getData()
     * directly instead.
     */
    private HaiTaoEntity.DataEntity been;
    private AutoPlayRunnable mAutoPlayRunnable;
    private Context ctx;

    /**
     * Lets code outside the holder stop or restart the timer; it is null until initView has run.
     */
    public HaiTaoCarouselHolder.AutoPlayRunnable getAutoPlayRunnable() {
        return mAutoPlayRunnable;
    }

    public HaiTaoCarouselHolder(Context context) {
        super(context);
        ctx = context;

    }

    @Override
    protected View initView() {
        mHeader = new RelativeLayout(UIUtils.getContext());

        // Height comes from the haitao_header_hight dimension; width fills the parent.
        FrameLayout.LayoutParams al = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.getDimens(R.dimen.haitao_header_hight));

        mHeader.setLayoutParams(al);

        mViewPager = new ViewPager(UIUtils.getContext());

        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mViewPager.setLayoutParams(rl);

        mPagerAdapter = new MyPagerAdapter();

        mViewPager.setAdapter(mPagerAdapter);

        mIndicator = new IndicatorView(UIUtils.getContext());
        mIndicator.setInterval(6);
        //设置每个点之间的空隙

        mIndicator.setIndicatorDrawable(UIUtils.getDrawable(R.drawable.indicator));
        //设置点drawable

        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rl1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rl1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins are in pixels: 20 on the right and 20 on the bottom, which lifts the dots off
        // the bottom edge.
        rl1.setMargins(0, 0, 20, 20);


        mIndicator.setLayoutParams(rl1);

        mIndicator.setSelection(0);
        //设置默认选中

        mViewPager.addOnPageChangeListener(this);

        mHeader.addView(mViewPager);
        mHeader.addView(mIndicator);

        mAutoPlayRunnable = new AutoPlayRunnable();
        // Auto-play pauses on ACTION_DOWN and resumes on ACTION_UP or ACTION_CANCEL, so no page
        // jumps while the user drags. CANCEL matters because a gesture taken over by the pager or
        // a parent may never deliver UP.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mAutoPlayRunnable.stop();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    mAutoPlayRunnable.start();
                }

                // Returning false leaves the event unconsumed, so the ViewPager still receives it
                // and can swipe.
                return false;
            }
        });

        return mHeader;
    }


    @Override
    public void refreshView() {
        been = getData();
        // The dot count equals the banner count, which is also the modulus used in onPageSelected.
        mIndicator.setCount(been.banners.size());
        // A multiple of the count leaves about a thousand rounds of room to swipe backwards and
        // still opens on banner 0. With 4 banners the pager opens at item 4000, and 4000 % 4 = 0.
        // With no banners it opens at item 0.
        mViewPager.setCurrentItem(been.banners.size() * 1000, false);
        // start() does nothing if auto-play is already on, so a second refresh neither resets nor
        // doubles the timer.
        mAutoPlayRunnable.start();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int positon) {
        // Skips the modulus when there are no banners, which would otherwise divide by zero.
        if (getData().banners.size() != 0) {
            // Folds the raw page onto a dot: with 4 banners, page 4001 selects dot 1 and page 3999
            // selects dot 3.
            mIndicator.setSelection(positon % getData().banners.size());
        }

    }

    //菜单 轮播图兼容adapter
    class MyPagerAdapter extends PagerAdapter {

        /**
         * destroyItem puts removed views here and instantiateItem hands them out again, so only as
         * many views are built as the pager keeps alive at once.
         */
        List<SimpleDraweeView> mViewCache = new ArrayList<SimpleDraweeView>();//复用池子

        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE makes the page range effectively endless; modulo maps
            // every position onto a banner.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {

            return view == o;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                // SimpleDraweeView extends ImageView, so the pages that instantiateItem creates
                // pass this check and go back into the pool.
                if (object instanceof ImageView) {
                    SimpleDraweeView imageView = (SimpleDraweeView) object;
                    container.removeView(imageView);
                    mViewCache.add(imageView);
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            SimpleDraweeView imageView;

            // Reuses a pooled view when one exists. Only a new view needs layout params and the
            // center-crop hierarchy; a pooled view already has them.
            if (mViewCache.size() > 0) {
                imageView = mViewCache.remove(0);
            } else {
                imageView = new SimpleDraweeView(UIUtils.getContext());
                ViewGroup.LayoutParams al = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                imageView.setLayoutParams(al);
                ViewUtils.setSimpleViewHierarchy(imageView, ScalingUtils.ScaleType.CENTER_CROP);
            }
            if (getData().banners.size() != 0) {
                // Position modulo the banner count picks the image: with 4 banners, page 4002
                // shows banner 2.
                ViewUtils.bindView(imageView, getData().banners.get(position % getData().banners.size()).img);
            }
            container.addView(imageView, 0);
            if (getData().banners.size() != 0) {
                final String jumpurl = getData().banners.get(position % getData().banners.size()).link;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event label uses the raw pager position, so one banner is reported
                        // under several labels, such as banner4000 and banner4004.
                        SystemUtils.umCount(context, "banner" + position);
                        // The banner's link is appended to HttpConfig.H5URL and handed to
                        // HomeJumpUtils.
                        HomeJumpUtils.dealUrl(context, HttpConfig.H5URL + jumpurl);
                    }
                });
            }

            return imageView;
        }
    }

    /**
     * A timer that reposts itself while mShouldAutoPlay is set; the flag means repeated start or
     * stop calls have no extra effect.
     */
    public class AutoPlayRunnable implements Runnable {
        private boolean mShouldAutoPlay = false;
        private int AUTO_PLAY_INTERVAL = 5000;

        public void start() {
            if (!mShouldAutoPlay) {
                mShouldAutoPlay = true;
                // Dropping any queued copy before posting keeps at most one pending run.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }

        public void stop() {
            if (mShouldAutoPlay) {
                // Removes the pending run; run() also checks the flag, so a tick already
                // dispatched does nothing once stopped.
                UIUtils.removeCallbacks(this);
                mShouldAutoPlay = false;
            }
        }

        @Override
        public void run() {
            if (mShouldAutoPlay) {
                // Clears other queued copies so each tick leaves a single successor.
                UIUtils.removeCallbacks(this);
                int position = mViewPager.getCurrentItem();
                // Moves one page forward with animation; the huge page count leaves room for
                // position + 1.
                mViewPager.setCurrentItem(position + 1, true);
                UIUtils.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    }

}
