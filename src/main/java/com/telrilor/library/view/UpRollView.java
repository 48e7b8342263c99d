/*
 * Shows one line of a list of texts at a time and rolls the next one up from below every interval
 * ms, starting over after the last. getCurrentIndex tells which text is shown.
 */
package com.telrilor.library.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

public class UpRollView extends ViewFlipper {

    private int textColor = 0xFF999999;
    private float textSizeSp = 14;

    public UpRollView(Context context) {
        this(context, null);
    }

    public UpRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(500);
        return anim;
    }

    /**
     * Colour of the texts, also of those already shown.
     */
    public void setTextColor(int color) {
        this.textColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                ((TextView) getChildAt(i)).setTextColor(color);
            }
        }
    }

    /**
     * Time each text stays, in ms.
     */
    public void setInterval(double interval) {
        setFlipInterval((int) interval);
    }

    /**
     * Replaces the texts and starts rolling from the first; a single text stays still.
     */
    public void setData(List<String> data) {
        stopFlipping();
        removeAllViews();
        if (data == null) {
            return;
        }
        for (String text : data) {
            TextView tv = new TextView(getContext());
            tv.setText(TextUtils.isEmpty(text) ? "" : text);
            tv.setTextColor(textColor);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (data.size() > 1) {
            startFlipping();
        }
    }

    public int getCurrentIndex() {
        return getDisplayedChild();
    }
}
