/*
 * A QMUI float layout of tags that tells whether its tags need more than one line, so that a row
 * can offer to expand them.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public class MyQMUIFloatLayout extends QMUIFloatLayout {

    public MyQMUIFloatLayout(Context context) {
        super(context);
    }

    public MyQMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShowExpandImage() {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            used += child.getMeasuredWidth();
        }
        return available > 0 && used > available;
    }
}
