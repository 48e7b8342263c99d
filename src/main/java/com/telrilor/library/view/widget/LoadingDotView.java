/*
 * Three dots that light up in turn while a payment is being waited for.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingDotView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean started;
    private int lit;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            lit = (lit + 1) % 3;
            invalidate();
            postDelayed(this, 300);
        }
    };

    public LoadingDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!started) {
            started = true;
            post(step);
        }
    }

    public void stop() {
        started = false;
        removeCallbacks(step);
    }

    public boolean isStart() {
        return started;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 6f, getHeight() / 2f);
        for (int i = 0; i < 3; i++) {
            paint.setColor(i == lit ? Color.rgb(255, 90, 0) : Color.LTGRAY);
            canvas.drawCircle(getWidth() / 6f * (2 * i + 1), getHeight() / 2f, radius * 0.6f, paint);
        }
    }
}
