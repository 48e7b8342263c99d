/*
 * A RelativeLayout that, after drawing its children, erases a circle of the given radius centered
 * on the middle of its left edge and another on its right edge. This cuts a half-round notch into
 * each side. The radius defaults to 8dp and can be set through the po_radius attribute.
 */
package com.telrilor.user.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.telrilor.user.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class PorterDuffXfermodeLayout extends RelativeLayout {

    private Paint paint;
    private float radius = 0;//半径

    public PorterDuffXfermodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A software layer gives the CLEAR circles this view's own bitmap to erase.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        radius = UIUtil.dip2px(context, 8);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PorterDuffXfermodeView);
        radius = typedArray.getDimension(R.styleable.PorterDuffXfermodeView_po_radius, radius);

        typedArray.recycle();
    }

    public PorterDuffXfermodeLayout(Context context) {
        this(context, null);
    }

    public PorterDuffXfermodeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the notches are cut through them as well.
        super.dispatchDraw(canvas);
        //控件高度
        int height = getHeight();
        //控件宽度
        int width = getWidth();
        paint.setColor(getResources().getColor(R.color.transparent));
        //画左边外面圆
        canvas.drawCircle(0, height / 2, radius, paint);
        // The CLEAR mode stays set on the shared paint from here on, including for the first
        // circle of every later frame. With CLEAR, the paint color does not change the result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(getResources().getColor(R.color.transparent));
        //画左边里面圆
        canvas.drawCircle(0, height / 2, radius, paint);
        paint.setColor(getResources().getColor(R.color.transparent));
        //右面部分
        //画右边外面圆
        canvas.drawCircle(width, height / 2, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(getResources().getColor(R.color.transparent));
        //画右边里面圆
        canvas.drawCircle(width, height / 2, radius, paint);

    }
}
