/*
 * A first-launch guide laid over the screen: it dims everything except a rounded window around
 * the view given to setHighLightView, and draws the guide tip below that window with an arrow
 * pointing up at it. The tip and the arrow can be shifted with setTipViewMoveX/Y and
 * setArrowUpLeftMoveX. A tap anywhere hides the guide.
 */
package com.telrilor.library.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;

public class UserGuideImageView extends View {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF highLight = new RectF();
    private final Drawable tipDrawable;
    private final float radius;
    private final int arrowSize;
    private int tipMoveX;
    private int tipMoveY;
    private int arrowMoveX;
    private boolean hasHighLight;

    public UserGuideImageView(Context context) {
        this(context, null);
    }

    public UserGuideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        maskPaint.setColor(0x99000000);
        arrowPaint.setColor(0xFFFFFFFF);
        tipDrawable = ContextCompat.getDrawable(context, R.drawable.lib_user_guide_tip);
        radius = DensityUtils.dip2px(context, 8);
        arrowSize = DensityUtils.dip2px(context, 8);
        setVisibility(GONE);
    }

    public void setTipViewMoveX(View view, int moveX) {
        this.tipMoveX = moveX;
        invalidate();
    }

    public void setTipViewMoveY(View view, int moveY) {
        this.tipMoveY = moveY;
        invalidate();
    }

    public void setArrowUpLeftMoveX(int moveX) {
        this.arrowMoveX = moveX;
        invalidate();
    }

    /**
     * Highlights view (it must be laid out) and shows the guide.
     */
    public void setHighLightView(View view) {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationInWindow(target);
        getLocationInWindow(self);
        float left = target[0] - self[0];
        float top = target[1] - self[1];
        highLight.set(left, top, left + view.getWidth(), top + view.getHeight());
        hasHighLight = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasHighLight) {
            return;
        }
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRoundRect(highLight, radius, radius, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);

        float arrowX = highLight.centerX() + arrowMoveX;
        float arrowTop = highLight.bottom + arrowSize / 2f;
        Path arrow = new Path();
        arrow.moveTo(arrowX, arrowTop);
        arrow.lineTo(arrowX - arrowSize, arrowTop + arrowSize);
        arrow.lineTo(arrowX + arrowSize, arrowTop + arrowSize);
        arrow.close();
        canvas.drawPath(arrow, arrowPaint);

        if (tipDrawable != null) {
            int w = tipDrawable.getIntrinsicWidth() > 0 ? tipDrawable.getIntrinsicWidth() : DensityUtils.dip2px(getContext(), 160);
            int h = tipDrawable.getIntrinsicHeight() > 0 ? tipDrawable.getIntrinsicHeight() : DensityUtils.dip2px(getContext(), 60);
            int left = (int) highLight.centerX() + tipMoveX;
            int top = (int) (arrowTop + arrowSize) + tipMoveY;
            tipDrawable.setBounds(new Rect(left, top, left + w, top + h));
            tipDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getVisibility() == VISIBLE && event.getAction() == MotionEvent.ACTION_UP) {
            setVisibility(GONE);
            performClick();
        }
        return getVisibility() == VISIBLE || super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
