package com.telrilor.takeout2.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * A QMUIFloatLayout of a store's benefit labels that tells whether its labels need more lines than
 * the ones it shows, so the card offers its expand arrow only then.
 */
public class TakeOutQMUIFloatLayout extends QMUIFloatLayout {

    private int horizontalSpacing;

    public TakeOutQMUIFloatLayout(Context context) {
        super(context);
    }

    public TakeOutQMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChildHorizontalSpacing(int spacing) {
        super.setChildHorizontalSpacing(spacing);
        horizontalSpacing = spacing;
    }

    /** The lines all labels take at this width. */
    public int getAllLineCount() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            int w = child.getMeasuredWidth();
            if (lines == 0 || (width > 0 && used + horizontalSpacing + w > width)) {
                lines++;
                used = w;
            } else {
                used += horizontalSpacing + w;
            }
        }
        return lines;
    }

    public boolean isShowExpandImage() {
        return getAllLineCount() > 1;
    }
}
