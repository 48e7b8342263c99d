/*
 * An image view with rounded corners, a circle or an oval shape and an optional border, set with
 * QMUI's radius image view attributes (qmui_corner_radius, qmui_is_circle, qmui_border_width...).
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class QRadiusImageView extends QMUIRadiusImageView {

    public QRadiusImageView(Context context) {
        super(context);
    }

    public QRadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
