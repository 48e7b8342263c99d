/*
 * The "you may like" block: pages of recommended products, each page a grid of one
 * RecommendAdapter, in an AutoScrollViewPager, with a row of indicator dots (linear) below.
 */
package com.telrilor.library.view.recommendbannerpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrilor.library.view.recmmend.RecommendAdapter;
import com.telrilor.library.view.slidepager.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerPager extends FrameLayout {
    public final LinearLayout linear;
    private final AutoScrollViewPager viewpa;
    private final List<RecommendAdapter> pages = new ArrayList<>();
    private int layoutCount = 2;
    private int normalRes;
    private int selectedRes;
    private int slideBorderMode;
    private int slideTouchMode;

    public RecommendBannerPager(Context context) {
        this(context, null);
    }

    public RecommendBannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewpa = new AutoScrollViewPager(context);
        addView(viewpa, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        linear = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.BOTTOM;
        addView(linear, lp);
        viewpa.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }
        });
    }

    public AutoScrollViewPager getViewpa() {
        return viewpa;
    }

    /** Columns of each page's grid. */
    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
    }

    public void setEasyData(List<RecommendAdapter> adapters) {
        pages.clear();
        if (adapters != null) {
            pages.addAll(adapters);
        }
        viewpa.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                RecyclerView grid = new RecyclerView(container.getContext());
                grid.setLayoutManager(new GridLayoutManager(container.getContext(), layoutCount));
                grid.setAdapter(pages.get(position));
                container.addView(grid);
                return grid;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        linear.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            linear.addView(new ImageView(getContext()));
        }
        updateDots(0);
    }

    public void setAuto(boolean auto) {
        if (auto) {
            viewpa.startAutoScroll();
        } else {
            viewpa.stopAutoScroll();
        }
    }

    public void setIndicator(int normalRes, int selectedRes) {
        this.normalRes = normalRes;
        this.selectedRes = selectedRes;
        updateDots(viewpa.getCurrentItem());
    }

    public void setIndicatorPosition(int bottom) {
        LayoutParams lp = (LayoutParams) linear.getLayoutParams();
        lp.bottomMargin = bottom;
        linear.setLayoutParams(lp);
    }

    public void setslideBorderMode(int mode) {
        this.slideBorderMode = mode;
    }

    public void setslidetouchMode(int mode) {
        this.slideTouchMode = mode;
    }

    private void updateDots(int selected) {
        for (int i = 0; i < linear.getChildCount(); i++) {
            int res = i == selected ? selectedRes : normalRes;
            if (res != 0) {
                ((ImageView) linear.getChildAt(i)).setImageResource(res);
            }
        }
    }
}
