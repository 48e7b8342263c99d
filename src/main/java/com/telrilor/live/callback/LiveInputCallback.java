/*
 * Single-method callback that passes one string message back to its caller.
 */
package com.telrilor.live.callback;

/**
 * 直播内输入框的回调
 */
public interface LiveInputCallback {
    void back(String msg);
}
