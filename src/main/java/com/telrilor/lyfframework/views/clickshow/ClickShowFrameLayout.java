/*
 * A FrameLayout that dims while it is pressed.
 */
package com.telrilor.lyfframework.views.clickshow;

import android.content.Context;
import android.util.AttributeSet;

public class ClickShowFrameLayout extends android.widget.FrameLayout {

    public ClickShowFrameLayout(Context context) {
        this(context, null);
    }

    public ClickShowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
