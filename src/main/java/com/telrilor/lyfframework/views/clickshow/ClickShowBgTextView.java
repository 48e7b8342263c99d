/*
 * Gives a plain TextView the same pressed feedback: its background drawable gets the alpha_black
 * color filter while pressed and has it cleared otherwise. Redrawing on every drawable-state
 * refresh is what lets onDraw notice the change in pressed state.
 */
package com.telrilor.lyfframework.views.clickshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telrilor.lyfframework.R;

public class ClickShowBgTextView extends TextView {
    public ClickShowBgTextView(Context context) {
        super(context);
    }

    public ClickShowBgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickShowBgTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按下时给背景叠加半透明黑色
        Drawable background = getBackground();
        // Without a background there is nothing to tint, so only the text is drawn and no filter
        // is touched.
        if (background == null) {
            return;
        }
        if (isPressed()) {
            background.setColorFilter(getResources().getColor(R.color.alpha_black), PorterDuff.Mode.SRC_ATOP);
        } else {
            background.clearColorFilter();
        }
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();
        this.invalidate();
    }
}
