package com.telrilor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/**
 * The coupon detail's drawer (its handle and content named in the layout), as the platform's
 * SlidingDrawer has it.
 */
public class MySlidingDrawer extends SlidingDrawer {

    public MySlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
