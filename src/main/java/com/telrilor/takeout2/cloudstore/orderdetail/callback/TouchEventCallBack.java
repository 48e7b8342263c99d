/*
 * Lets another object receive raw touch events and return a boolean result to the caller.
 */
package com.telrilor.takeout2.cloudstore.orderdetail.callback;

import android.view.MotionEvent;

/**
 * @Description : 触摸事件回调
 */


public interface TouchEventCallBack {
    boolean touchEvent(MotionEvent event);
}
