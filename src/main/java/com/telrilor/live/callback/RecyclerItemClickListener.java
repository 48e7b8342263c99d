/*
 * Turns raw touches on a RecyclerView into item tap and long-press callbacks, each carrying the
 * touched child view and its adapter position. Touches are intercepted only so they can be fed to
 * a GestureDetector. A finished single tap fires onItemClick from onInterceptTouchEvent, while
 * long presses fire from the detector's onLongPress, throttled by a timestamp that all instances
 * share.
 */
package com.telrilor.live.callback;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener mListener;
    private GestureDetector mGestureDetector;
    /**
     * Static, so the throttle is shared by every instance. E.g. a long press accepted at 10000 ms
     * makes one at 11500 ms be ignored; the ignored press does not move the stamp, so one at 12100
     * ms is accepted.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME= 2000;  // 2000毫秒

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true on the finger-up of
                // a tap, and that is the signal onInterceptTouchEvent uses to fire onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                long currentTime = System.currentTimeMillis();
                if ( (currentTime - lastClickTime ) < MIN_DELAY_TIME) {
                    return;
                }
                lastClickTime = currentTime;
                if (child != null && mListener != null) {
                    mListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());

        // Because of the short-circuit order, the detector sees an event only when a child is
        // under it and a listener is set. Returning false leaves scrolling and child touches to
        // the RecyclerView.
        if (childView != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
            mListener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
