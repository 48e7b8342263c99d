package com.telrilor.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * The labels row of a store or product card: QMUI's float layout, which wraps its labels and
 * stops at setMaxLines; isShowExpandImage tells whether the labels need more lines than shown.
 */
public class MyQMUIFloatLayout extends QMUIFloatLayout {

    private int maxLines = Integer.MAX_VALUE;
    private boolean showExpandImage;

    public MyQMUIFloatLayout(Context context) {
        super(context);
    }

    public MyQMUIFloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lines = 0;
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child.getMeasuredWidth() == 0) {
                child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            if (lines == 0 || used + child.getMeasuredWidth() > width) {
                lines++;
                used = 0;
            }
            used += child.getMeasuredWidth();
        }
        showExpandImage = lines > maxLines;
    }

    public boolean isShowExpandImage() {
        return showExpandImage;
    }
}
