/*
 * Touch-gesture detector contract: takes motion events, reports whether scaling or dragging is in
 * progress, and notifies one listener.
 */
package com.telrilor.library.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * @desc: 描述信息      手势监听
 */
public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
