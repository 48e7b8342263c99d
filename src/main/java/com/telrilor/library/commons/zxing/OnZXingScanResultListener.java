/*
 * Callback that receives a ZXing scan's result as one string.
 */
package com.telrilor.library.commons.zxing;

public interface OnZXingScanResultListener {
    void result(String result);
}
