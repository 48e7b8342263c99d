/*
 * One digit cell of the flash-sale countdown clock. It shows a value set with setClockTime;
 * smoothFlip counts it down by one with a short flip, going round to the maximum set with
 * setMaxClockTime (9 unless set) after 0.
 */
package com.telrilor.library.view.seckill;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class SeckillClockView extends AppCompatTextView {

    private int maxClockTime = 9;

    public SeckillClockView(Context context) {
        this(context, null);
    }

    public SeckillClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setText("0");
    }

    public void setClockBackground(Drawable drawable) {
        setBackground(drawable == null ? null : drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable().mutate() : drawable);
    }

    /**
     * Text size in pixels.
     */
    public void setClockTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setClockTextColor(int color) {
        setTextColor(color);
    }

    public void setClockTime(String time) {
        setText(time);
    }

    public void setMaxClockTime(int max) {
        this.maxClockTime = max;
    }

    /**
     * The shown value; 0 when it is no number.
     */
    public int getCurrentValue() {
        try {
            return Integer.parseInt(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the value one lower (the maximum after 0), flipping the cell over its horizontal axis.
     */
    public void smoothFlip() {
        int next = getCurrentValue() - 1;
        if (next < 0) {
            next = maxClockTime;
        }
        final String text = String.valueOf(next);
        animate().cancel();
        setRotationX(0);
        animate().rotationX(90).setDuration(150).withEndAction(() -> {
            setText(text);
            setRotationX(-90);
            animate().rotationX(0).setDuration(150).start();
        }).start();
    }
}
