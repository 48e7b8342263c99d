/*
 * An image banner: pages of BannerBean pictures in a ViewPager with a row of indicator dots over
 * it. With looping on it cycles without end, and with auto on it turns the page every during ms.
 * Taps report the index into the list given to setEasyData.
 */
package com.telrilor.library.view.slidepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerPager extends FrameLayout {

    public static final int GRAVITY_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    public interface ImageClickLintener {
        void click(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private ImagePagerAdapter adapter;
    private final List<ImageView> dots = new ArrayList<>();
    private int size;
    private int normalRes;
    private int selectedRes;
    private boolean isMultiType;
    private boolean auto;
    private boolean looper;
    private int during = 3000;
    /**
     * 1 (cycle): at either end a swipe on goes round to the other end; 0: it stops there.
     */
    private int slideBorderMode;
    /**
     * How touches affect auto play; any value pauses auto play while a finger is down.
     */
    private int slideTouchMode;
    private ImageClickLintener imageClickLintener;

    private final Runnable autoTask = new Runnable() {
        @Override
        public void run() {
            if (auto && size > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (!looper && next >= size) {
                    next = slideBorderMode == 1 ? 0 : size - 1;
                }
                viewPager.setCurrentItem(next, true);
                postDelayed(this, during);
            }
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = GRAVITY_CENTER;
        addView(indicatorLayout, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(toIndex(position));
            }
        });
    }

    public void setBannerType(boolean isMultiType) {
        this.isMultiType = isMultiType;
        if (adapter != null) {
            adapter.setBannerType(isMultiType);
        }
    }

    public void setIndicatorLayoutParams(FrameLayout.LayoutParams params) {
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * Drawables of an unselected and of the selected dot.
     */
    public void setIndicator(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        updateDots(getCurrentIndex());
    }

    /**
     * Where the dots sit: gravity in this frame and bottom, left and right margins in dp.
     */
    public void setIndicatorPosition(int gravity, int bottom, int left, int right) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.gravity = gravity;
        lp.bottomMargin = DensityUtils.dip2px(getContext(), bottom);
        lp.leftMargin = DensityUtils.dip2px(getContext(), left);
        lp.rightMargin = DensityUtils.dip2px(getContext(), right);
        indicatorLayout.setLayoutParams(lp);
    }

    /**
     * Shows the pictures, on a background of bgColor ("#rrggbb"), from the first one.
     */
    public void setEasyData(List<BannerBean> list, String bgColor) {
        ArrayList<BannerBean> data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        size = data.size();
        adapter = new ImagePagerAdapter(getContext(), data, bgColor);
        adapter.setBannerType(isMultiType);
        adapter.setInfiniteLoop(looper && size > 1);
        adapter.setImageClickListener(index -> {
            if (imageClickLintener != null && size > 0) {
                imageClickLintener.click(toIndex(index));
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startItem(), false);
        buildDots();
        restartAuto();
    }

    /** Shows the pictures on no background colour of their own. */
    public void setEasyData(List<BannerBean> list) {
        setEasyData(list, null);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        restartAuto();
    }

    /**
     * Time between automatic page turns, in ms.
     */
    public void setDuring(int during) {
        this.during = during;
        restartAuto();
    }

    public void setLooper(boolean looper) {
        this.looper = looper;
        if (adapter != null) {
            adapter.setInfiniteLoop(looper && size > 1);
            viewPager.setCurrentItem(startItem(), false);
        }
    }

    public void setslideBorderMode(int mode) {
        this.slideBorderMode = mode;
    }

    public void setslidetouchMode(int mode) {
        this.slideTouchMode = mode;
    }

    public void setImageClickListener(ImageClickLintener listener) {
        this.imageClickLintener = listener;
    }

    /**
     * Index into the list of the page shown.
     */
    public int getCurrentIndex() {
        return toIndex(viewPager.getCurrentItem());
    }

    private int toIndex(int position) {
        return size == 0 ? 0 : position % size;
    }

    private int startItem() {
        if (adapter != null && adapter.isInfiniteLoop()) {
            int middle = Integer.MAX_VALUE / 2;
            return middle - middle % size;
        }
        return 0;
    }

    private void buildDots() {
        indicatorLayout.removeAllViews();
        dots.clear();
        if (size <= 1) {
            return;
        }
        int gap = DensityUtils.dip2px(getContext(), 3);
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            indicatorLayout.addView(dot, lp);
            dots.add(dot);
        }
        updateDots(getCurrentIndex());
    }

    private void updateDots(int selected) {
        for (int i = 0; i < dots.size(); i++) {
            int res = i == selected ? selectedRes : normalRes;
            if (res != 0) {
                dots.get(i).setImageResource(res);
            }
        }
    }

    private void restartAuto() {
        removeCallbacks(autoTask);
        if (auto && size > 1) {
            postDelayed(autoTask, during);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (auto) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(autoTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                restartAuto();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoTask);
        super.onDetachedFromWindow();
    }
}
