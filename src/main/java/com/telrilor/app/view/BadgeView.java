package com.telrilor.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count badge over a view (the cart icon): the target is wrapped in a frame that holds the
 * badge at one of its corners (position 1 top left, 2 top right, 3 bottom left, 4 bottom right).
 * show and hide turn it on and off.
 */
public class BadgeView extends TextView {

    private int mPosition = 2;
    private int mMargin;

    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0xe2, 0x33, 0x0e));
        setGravity(Gravity.CENTER);
        setPadding(6, 0, 6, 0);
        setVisibility(GONE);
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target);
            frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            parent.addView(frame, index, params);
            place();
        }
    }

    public void setBadgePosition(int position) {
        mPosition = position;
        place();
    }

    public void setBadgeMargin(int margin) {
        mMargin = margin;
        place();
    }

    private void place() {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.gravity = (mPosition <= 2 ? Gravity.TOP : Gravity.BOTTOM)
                    | (mPosition % 2 == 1 ? Gravity.LEFT : Gravity.RIGHT);
            params.setMargins(mMargin, mMargin, mMargin, mMargin);
            setLayoutParams(params);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
