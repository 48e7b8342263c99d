/*
 * The pager of a post's pictures inside the detail list: a ViewPager that keeps a horizontal swipe to itself
 * while the list around it scrolls vertically.
 */
package com.telrilor.community.discovery.detail.holder.view;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class RecycleScrollViewPager extends ViewPager {

    private float mDownX;
    private float mDownY;

    public RecycleScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) < Math.abs(ev.getY() - mDownY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
