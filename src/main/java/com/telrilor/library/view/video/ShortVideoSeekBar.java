/*
 * The thin progress bar of the short-video player: played part, loaded (secondary) part and a
 * thumb, in percent (0..100). Dragging it reports the percent under the finger and the finger's
 * horizontal speed to the OnByteSeekBarChangeListener, between start and stop tracking.
 */
package com.telrilor.library.view.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public class ShortVideoSeekBar extends View {

    public interface OnByteSeekBarChangeListener {
        void onProgressChanged(ShortVideoSeekBar seekBar, float percent, boolean fromUser, float xVelocity);

        void onStartTrackingTouch(ShortVideoSeekBar seekBar);

        void onStopTrackingTouch(ShortVideoSeekBar seekBar);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float progress;
    private float secondaryProgress;
    private boolean tracking;
    private VelocityTracker velocityTracker;
    private OnByteSeekBarChangeListener listener;

    public ShortVideoSeekBar(Context context) {
        this(context, null);
    }

    public ShortVideoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setColor(0x33FFFFFF);
        secondaryPaint.setColor(0x66FFFFFF);
        progressPaint.setColor(0xFFFFFFFF);
    }

    public void setOnByteSeekBarChangeListener(OnByteSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgress(float percent) {
        if (tracking) {
            return;
        }
        progress = clamp(percent);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, false, 0f);
        }
    }

    public float getProgress() {
        return progress;
    }

    public void setSecondaryProgress(float percent) {
        secondaryProgress = clamp(percent);
        invalidate();
    }

    public float getSecondaryProgress() {
        return secondaryProgress;
    }

    public boolean isTracking() {
        return tracking;
    }

    private static float clamp(float percent) {
        return Math.max(0f, Math.min(100f, percent));
    }

    private float percentAt(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return 0;
        }
        return clamp((x - getPaddingLeft()) / width * 100f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                moveTo(event.getX(), 0f);
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                moveTo(event.getX(), velocityTracker.getXVelocity());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX(), 0f);
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                velocityTracker.recycle();
                velocityTracker = null;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(float x, float xVelocity) {
        progress = percentAt(x);
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, true, xVelocity);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float centerY = getHeight() / 2f;
        float barHeight = (tracking ? 4 : 2) * density;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        canvas.drawRect(left, top, left + width, bottom, trackPaint);
        canvas.drawRect(left, top, left + width * secondaryProgress / 100f, bottom, secondaryPaint);
        float progressX = left + width * progress / 100f;
        canvas.drawRect(left, top, progressX, bottom, progressPaint);
        canvas.drawCircle(progressX, centerY, (tracking ? 7 : 4) * density, progressPaint);
    }
}
