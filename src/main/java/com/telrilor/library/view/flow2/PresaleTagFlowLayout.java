/*
 * The TagFlowLayout of the pre-sale spec rows.
 */
package com.telrilor.library.view.flow2;

import android.content.Context;
import android.util.AttributeSet;

public class PresaleTagFlowLayout extends TagFlowLayout {

    public PresaleTagFlowLayout(Context context) {
        super(context);
    }

    public PresaleTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PresaleTagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
