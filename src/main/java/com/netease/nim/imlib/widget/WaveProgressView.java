/*
 * The voice recorder's level circle: while its animation runs it draws a filled circle, in the wave
 * colour, whose size follows the current level (0-100).
 */
package com.netease.nim.imlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private boolean running;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWaveColor(String color) {
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public void setCurrent(int current) {
        this.current = Math.max(0, Math.min(100, current));
        invalidate();
    }

    public void startAinm() {
        running = true;
        invalidate();
    }

    public void cancelAinm() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            float radius = Math.min(getWidth(), getHeight()) / 2f * current / 100f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
