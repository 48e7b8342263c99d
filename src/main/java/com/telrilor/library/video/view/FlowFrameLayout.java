package com.telrilor.library.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The floating window that holds a video shrunk out of a scrolled-away banner; a tap on it goes to
 * the OnSuspendClickListener.
 */
public class FlowFrameLayout extends FrameLayout {

    public interface OnSuspendClickListener {
        void performClick();
    }

    private OnSuspendClickListener listener;

    public FlowFrameLayout(Context context) {
        this(context, null);
    }

    public FlowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.performClick();
            }
        });
    }

    /** Keeps the window below a bar of this height at the top of the screen. */
    public void setOffsetY(int offsetY) {
        setTranslationY(offsetY);
    }

    public void setOnSuspendClickListener(OnSuspendClickListener listener) {
        this.listener = listener;
    }
}
