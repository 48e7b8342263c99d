/*
 * Image view that spins its loading icon while attached to a window: the rotation animator is
 * built once in the constructor, started on attach and cancelled on detach.
 */
package com.telrilor.library.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.telrilor.library.R;

/**
 * LoadingDialog
 */
public class LoadingDialogImageView extends AppCompatImageView {

    private ObjectAnimator objectAnimator;


    public LoadingDialogImageView(Context context) {
        this(context, null);
    }

    public LoadingDialogImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LoadingDialogImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.lib_loading_view_icon);
        // With one value the animator runs from the current rotation to 360 degrees; at 1000 ms,
        // linear and repeated forever with RESTART, the icon turns once per second.
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 360);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(1000);
        objectAnimator.setRepeatMode(android.animation.ValueAnimator.RESTART);
        objectAnimator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The running check keeps a reattach from restarting an animation that is already in
        // progress.
        if (!objectAnimator.isRunning()) {
            objectAnimator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }
}
