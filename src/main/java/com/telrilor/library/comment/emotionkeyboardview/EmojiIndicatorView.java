/*
 * Row of page dots under the emotion pager: initIndicator builds one dot per page with the first
 * selected, and playByStartPointToNext moves the selection from one page's dot to another's.
 */
package com.telrilor.library.comment.emotionkeyboardview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.telrilor.library.utils.DensityUtils;

public class EmojiIndicatorView extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFF999999;
    private static final int COLOR_NORMAL = 0xFFDDDDDD;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Replaces the dots with count new ones, the first selected.
     */
    public void initIndicator(int count) {
        removeAllViews();
        int size = DensityUtils.dip2px(getContext(), 6);
        int margin = DensityUtils.dip2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            dot.setSelected(i == 0);
            dot.setBackground(dotDrawable(i == 0));
            addView(dot);
        }
    }

    /**
     * Deselects the dot of startPosition and selects the dot of nextPosition; positions without a
     * dot are skipped.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        if (startPosition >= 0 && startPosition < getChildCount()) {
            getChildAt(startPosition).setSelected(false);
            getChildAt(startPosition).setBackground(dotDrawable(false));
        }
        if (nextPosition >= 0 && nextPosition < getChildCount()) {
            getChildAt(nextPosition).setSelected(true);
            getChildAt(nextPosition).setBackground(dotDrawable(true));
        }
    }

    private GradientDrawable dotDrawable(boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        return drawable;
    }
}
