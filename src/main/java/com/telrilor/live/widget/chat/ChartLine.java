/*
 * A line chart of a live's trend: x labels along the bottom and, for each line, its points joined
 * at the height their value has against the y maximum. reDraw refuses a point above the maximum.
 */
package com.telrilor.live.widget.chat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telrilor.live.widget.chat.vo.DotVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartLine extends View {

    private double yAxisMaxValue = 1;
    private String[] xdots = new String[0];
    private boolean animationOpen;
    private List<List<DotVo>> listDisDots = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#FF6D00"));
        linePaint.setStrokeWidth(4);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(24);
    }

    public ChartLine setYAxisMaxValue(double yAxisMaxValue) {
        this.yAxisMaxValue = yAxisMaxValue;
        return this;
    }

    public ChartLine setXdots(String[] xdots) {
        this.xdots = xdots;
        return this;
    }

    public ChartLine setAnimationOpen(boolean animationOpen) {
        this.animationOpen = animationOpen;
        return this;
    }

    public ChartLine setListDisDots(List<List<DotVo>> listDisDots) {
        this.listDisDots = listDisDots;
        return this;
    }

    public void reDraw() throws YCoordinateException {
        for (List<DotVo> line : listDisDots) {
            for (DotVo dot : line) {
                if (dot.y > yAxisMaxValue) {
                    throw new YCoordinateException(dot.x + ": " + dot.y + " > " + yAxisMaxValue);
                }
            }
        }
        if (animationOpen) {
            setAlpha(0f);
            animate().alpha(1f).start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (xdots.length == 0) {
            return;
        }
        float step = getWidth() / (float) xdots.length;
        float bottom = getHeight() - textPaint.getTextSize();
        for (int i = 0; i < xdots.length; i++) {
            canvas.drawText(xdots[i], i * step, getHeight(), textPaint);
        }
        List<String> labels = Arrays.asList(xdots);
        for (List<DotVo> line : listDisDots) {
            float lastX = -1;
            float lastY = -1;
            for (DotVo dot : line) {
                float x = Math.max(labels.indexOf(dot.x), 0) * step;
                float y = (float) (bottom - bottom * dot.y / yAxisMaxValue);
                if (lastX >= 0) {
                    canvas.drawLine(lastX, lastY, x, y, linePaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
