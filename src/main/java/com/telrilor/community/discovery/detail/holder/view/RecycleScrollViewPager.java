/*
 * The pager of a post's pictures inside the detail list: a ViewPager that keeps a horizontal swipe to itself
 * while the list around it scrolls vertically.
 */
package com.telrilor.community.discovery.detail.holder.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RecycleScrollViewPager extends ViewPager {

    public RecycleScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
