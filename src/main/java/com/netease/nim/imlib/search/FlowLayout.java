/*
 * The search screens' tag chips: the library's wrapping FlowLayout under the name the IM code uses.
 */
package com.netease.nim.imlib.search;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout extends com.telrilor.library.view.flow2.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
