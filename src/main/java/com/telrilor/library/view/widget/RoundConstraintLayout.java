/*
 * A ConstraintLayout with rounded corners and a border, both set in code (setRadius, with the
 * side whose corners stay square, setBorderColor, setBorderWidth) or with QMUI's layout attributes
 * (qmui_radius, qmui_hideRadiusSide, qmui_borderColor...).
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class RoundConstraintLayout extends QMUIConstraintLayout {

    public RoundConstraintLayout(Context context) {
        super(context);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
