/*
 * Declares a single callback, onViewReady, through which the implementer receives a View.
 */
package com.telrilor.home6.top.callback;

import android.view.View;

public interface OnGuideCallBackListener {

    void onViewReady(View view);
}
