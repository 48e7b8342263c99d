/*
 * A carousel of pages built by a BannerViewHolder. Set it up with the fluent setters, then start:
 * with more than one page it loops without end, and with auto play on it turns to the next page
 * every delayTime ms until stopAutoPlay or releaseBanner. Positions handed to the click and page
 * listeners are indexes into the page list.
 */
package com.telrilor.library.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /**
     * Page count of the looping adapter: large enough that nobody swipes to its end.
     */
    private static final int LOOP_COUNT = 10000;

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }

    private final ViewPager viewPager;
    private final List<Object> datas = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private BannerViewHolder holder;
    private boolean autoPlay;
    private boolean loop = true;
    private int delayTime = 3000;
    private int currentPage;
    private int bannerStyle;
    private boolean isPrepare;
    private boolean isStart;
    private OnBannerClickListener onBannerClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (isStart && getRealCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = toRealPosition(position);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * Whether the pages wrap around (the default); without it the first page has no left neighbour.
     */
    public Banner setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * The pages to show and the holder that builds them; shown once start is called.
     */
    public <T> Banner setPages(List<T> datas, BannerViewHolder<T> holder) {
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        this.holder = holder;
        return this;
    }

    public Banner setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        return this;
    }

    /**
     * Kept for callers that pick an indicator style; this banner draws no indicator itself.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    /**
     * Turns pages with a new transformer of the given class.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * Shows the pages from currentPage on, and starts auto play when it is on.
     */
    public Banner start() {
        stopAutoPlay();
        viewPager.setAdapter(new BannerPagerAdapter());
        int count = getRealCount();
        if (count > 0) {
            int page = Math.max(0, Math.min(currentPage, count - 1));
            int first = loop && count > 1 ? (LOOP_COUNT / 2) - ((LOOP_COUNT / 2) % count) + page : page;
            viewPager.setCurrentItem(first, false);
        }
        isPrepare = true;
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(autoTask);
        isStart = true;
        postDelayed(autoTask, delayTime);
    }

    public void stopAutoPlay() {
        isStart = false;
        removeCallbacks(autoTask);
    }

    /**
     * Stops turning pages; the pages stay shown.
     */
    public void releaseBanner() {
        stopAutoPlay();
    }

    /**
     * True once start has shown the pages.
     */
    public boolean isPrepare() {
        return isPrepare;
    }

    /**
     * True while auto play is turning pages.
     */
    public boolean isStart() {
        return isStart;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoPlay && isPrepare) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoTask);
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStart) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isStart) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return datas.size();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            return loop && count > 1 ? LOOP_COUNT : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int real = toRealPosition(position);
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, datas.get(real));
            if (onBannerClickListener != null) {
                view.setOnClickListener(v -> onBannerClickListener.onBannerClick(real));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
