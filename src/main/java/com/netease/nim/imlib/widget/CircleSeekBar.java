/*
 * The voice recorder's time ring: an arc that closes as the recording runs, one step every 10 ms,
 * a full ring at 60 seconds (6000 steps).
 */
package com.netease.nim.imlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleSeekBar extends View {
    private static final int MAX_PROCESS = 6000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int curProcess;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.WHITE);
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = Math.min(curProcess, MAX_PROCESS);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(3, 3, getWidth() - 3, getHeight() - 3, -90, 360f * curProcess / MAX_PROCESS, false, paint);
    }
}
