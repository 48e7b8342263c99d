/*
 * Text view that paints a thin opaque black bar across its vertical middle, over the text, using a
 * filled anti-aliased Paint that every constructor prepares.
 */
package com.telrilor.library.view.seckill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    Paint mPaint;
    public MyTextView(Context context) {
        this(context, null);
        initPaint();
    }

    private void initPaint() {
        mPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xff000000);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the bar lies over the text; it spans the full width and 2px
        // around the midpoint, e.g. height 40 gives y 19 to 21.
        canvas.drawRect(0,getMeasuredHeight()/2-1,getMeasuredWidth(),getMeasuredHeight()/2+1,mPaint);
    }
}
