package com.netease.nim.imlib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The IM module's name for the library's rounded-corner image view.
 */
public class RoundAngleImageView extends com.telrilor.library.view.widget.RoundAngleImageView {

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
