/*
 * A radio button that moves its left compound drawable when the text is centred, so the icon and
 * text are centred together.
 */
package com.telrilor.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CustomRadioButton extends AppCompatRadioButton {
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Index 0 of getCompoundDrawables is the left drawable.
        Drawable drawable = getCompoundDrawables()[0];
        if (drawable == null) {
            return;
        }
        int left = 0;
        int gravity = getGravity();
        // Only gravity exactly equal to CENTER moves the icon. Combined flags such as
        // CENTER_VERTICAL|START leave left at 0, the leading edge.
        if (gravity == Gravity.CENTER) {
            float textWidth = getPaint().measureText(getText().toString());
            // The cast applies to the whole difference before the integer halving. For a width of
            // 200, an icon 24 wide and text 75.5 wide: (int)100.5 = 100, then 100 / 2 = 50.
            left = (int) (getWidth() - drawable.getIntrinsicWidth() - textWidth) / 2;
        }
        drawable.setBounds(left, 0, left + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }
}
