/*
 * Told the text of each code the capture helper reads; true means the result was handled.
 */
package com.common.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
