package com.netease.nim.imlib.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The settings rows' on/off switch: a tap flips it and tells the listener; setCheck sets it
 * without telling (the screens set it back when a change fails).
 */
public class SwitchButton extends View implements View.OnClickListener {

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean nowChoose;
    private OnChangedListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void setCheck(boolean isChecked) {
        nowChoose = isChecked;
        invalidate();
    }

    public boolean isChoose() {
        return nowChoose;
    }

    @Override
    public void onClick(View v) {
        setCheck(!nowChoose);
        if (listener != null) {
            listener.OnChanged(this, nowChoose);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(nowChoose ? 0xFF4CD964 : 0xFFCCCCCC);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(nowChoose ? w - h / 2 : h / 2, h / 2, h / 2 - 2, paint);
    }
}
