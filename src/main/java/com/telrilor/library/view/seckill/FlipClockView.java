/*
 * One digit of the flip countdown clock. setClockTime shows a value; smoothFlip steps it down by
 * one with a short flip, and a digit at 0 flips to its cap (setMaxClockTime, 9 unless set), which
 * is how the clock borrows from the next higher digit.
 */
package com.telrilor.library.view.seckill;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FlipClockView extends FrameLayout {

    private static final long FLIP_DURATION = 300;

    private final TextView clockText;
    private int maxClockTime = 9;

    public FlipClockView(Context context) {
        this(context, null);
    }

    public FlipClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clockText = new TextView(context);
        clockText.setGravity(Gravity.CENTER);
        clockText.setIncludeFontPadding(false);
        clockText.setText("0");
        addView(clockText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setClockBackground(Drawable background) {
        clockText.setBackground(background);
    }

    /**
     * Size in dp.
     */
    public void setClockTextSize(float size) {
        clockText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setClockTextColor(int color) {
        clockText.setTextColor(color);
    }

    public void setClockTime(String time) {
        clockText.setText(time);
    }

    public void setMaxClockTime(int maxClockTime) {
        this.maxClockTime = maxClockTime;
    }

    /**
     * The digit shown; text that is not a number reads as 0.
     */
    public int getCurrentValue() {
        try {
            return Integer.parseInt(clockText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void smoothFlip() {
        int current = getCurrentValue();
        int next = current > 0 ? current - 1 : maxClockTime;
        clockText.setText(String.valueOf(next));
        clockText.setRotationX(-90f);
        clockText.animate().rotationX(0f).setDuration(FLIP_DURATION).start();
    }
}
