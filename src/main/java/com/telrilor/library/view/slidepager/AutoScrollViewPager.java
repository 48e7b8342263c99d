/*
 * A ViewPager that can turn its pages by itself every few seconds (off until startAutoScroll).
 */
package com.telrilor.library.view.slidepager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {
    private long interval = 3000;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        removeCallbacks(turn);
        postDelayed(turn, interval);
    }

    public void stopAutoScroll() {
        removeCallbacks(turn);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
