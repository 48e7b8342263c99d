/*
 * Shades the Fresco drawee view's background with the alpha_black color while the view is pressed,
 * and removes the shade once it is released. A press or release updates the drawable state and
 * reaches refreshDrawableState. That method invalidates the view, so onDraw runs again and sets or
 * clears the filter according to isPressed.
 */
package com.telrilor.lyfframework.views.clickshow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrilor.lyfframework.R;

public class ClickShosSimpleDraweeView extends SimpleDraweeView {
    public ClickShosSimpleDraweeView(Context context, GenericDraweeHierarchy hierarchy){
        super(context,hierarchy);
    }

    public ClickShosSimpleDraweeView(Context context) {
        super(context);
    }

    public ClickShosSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按下时给背景叠加半透明黑色
        Drawable background = getBackground();
        if (background == null) {
            return;
        }
        if (isPressed()) {
            // SRC_ATOP lays the color only over the background's own opaque pixels, so the tint
            // keeps the background's shape.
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
