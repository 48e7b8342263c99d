/*
 * CoordinatorLayout that does not intercept horizontal drags, so sideways swipes reach its
 * children, while vertical and short moves go through the normal coordinator intercept logic. The
 * down point is saved on ACTION_DOWN and compared against each ACTION_MOVE.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * CoordinatorLayout触摸事件冲突重写
 */
public class MyCoordinatorLayout extends CoordinatorLayout {
    private int downX;
    private int downY;
    private int moveX;

    public MyCoordinatorLayout(Context context) {
        super(context);
        // Touch slop in pixels for this device, the smallest movement counted as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }
    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int mTouchSlop;
    private int moveY;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the down and move points comparable even if the
                    // layout shifts during the gesture.
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = (int) event.getRawY();
                    moveX = (int) event.getRawX();

                    int diffX = Math.abs(moveX - downX);
                    int diffY = Math.abs(moveY - downY);
                    // 左右滑动 不处理此次事件，交给子view处理

                    if (diffX > mTouchSlop && diffX > diffY) {
                        return false;
                    }
                    break;

            }
            return super.onInterceptTouchEvent(event);
        }catch (Exception e){
            // If anything throws, the layout claims the event by returning true.
            e.printStackTrace();
            return true;
        }
    }
}
