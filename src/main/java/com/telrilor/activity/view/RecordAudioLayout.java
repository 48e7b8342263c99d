/*
 * The gift share screen's hold-to-speak area: model 1 is idle, model 2 recording; while recording
 * it draws the recorded share of the allowed time (0..100) as a bar along its bottom.
 */
package com.telrilor.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RecordAudioLayout extends RelativeLayout {
    private final Paint paint = new Paint();
    private int model = 1;
    private int progress;

    public RecordAudioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#FF5A5F"));
    }

    public void changeModel(int model) {
        this.model = model;
        if (model != 2) {
            progress = 0;
        }
        invalidate();
    }

    public void updateProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (model == 2 && progress > 0) {
            canvas.drawRect(0, getHeight() - 6, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
