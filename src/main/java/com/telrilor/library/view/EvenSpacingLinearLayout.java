/*
 * In horizontal orientation, lays out the row so the first child starts at the left padding and
 * the last ends at the right padding, with the leftover width split evenly into the gaps between
 * children. Vertical orientation uses the normal LinearLayout layout. Measuring is left to
 * LinearLayout; onLayout only places children by their measured widths.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout布局（修改水平方向 首尾 除线性布局的方式）
 */
public class EvenSpacingLinearLayout extends LinearLayout {

    public EvenSpacingLinearLayout(Context context) {
        super(context);
    }

    public EvenSpacingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EvenSpacingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // 暂未使用参数
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getOrientation() == HORIZONTAL) {
            layoutHorizontal(l, t, r, b);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * 水平布局
     */
    private void layoutHorizontal(int l, int t, int r, int b) {
        int childCount = getChildCount();
        int totalWidth = r - l;
        int contentWidth = totalWidth - getPaddingLeft() - getPaddingRight();

        // 1. 计算所有子View的总宽度
        int totalChildWidth = 0;
        int visibleCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                totalChildWidth += child.getMeasuredWidth();
                visibleCount++;
            }
        }

        // 2. 计算剩余空间并分配间距
        int remainingSpace = contentWidth - totalChildWidth;
        int spaceBetween = 0;
        int spaceCount;
        if (visibleCount > 0) spaceCount = visibleCount - 1;
        else spaceCount = 0;
        // Integer division drops the remainder, so a few pixels can stay empty at the right end. A
        // single child gets no gap. If the children are wider than the content, remainingSpace is
        // negative and the gaps become overlaps.
        if (spaceCount > 0) spaceBetween = remainingSpace / spaceCount;

        // 3. 布局每个子View
        int currentX = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(
                        currentX,
                        0,
                        currentX + childWidth,
                        b - t
                );
                currentX += childWidth + spaceBetween;
            }
        }
    }
}
