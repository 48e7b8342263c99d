/*
 * Callback that hands a MotionEvent to a listener and gets a boolean back.
 */
package com.telrilor.address2.addnew.callback;

import android.view.MotionEvent;

public interface TouchEventCallBack {
    boolean touchEvent(MotionEvent ev);
}
