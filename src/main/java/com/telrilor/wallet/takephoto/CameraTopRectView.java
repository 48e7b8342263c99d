/*
 * Full-screen camera overlay that dims everything outside a centered card-shaped frame. It marks
 * the frame corners with red L-shaped lines and prints one hint line above the frame and one
 * below. All geometry is worked out once in the constructor from the real screen size, not from
 * the view's measured size. `onDraw` only paints from those fixed values, and the getters expose
 * the frame edges and sizes in the same screen pixel space.
 */
package com.telrilor.wallet.takephoto;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class CameraTopRectView extends View {
    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;
    private int panelWidth;
    private int panelHeght;
    private int lineLen;

    private Paint linePaint;//控制画笔
    private final Paint backPaint;
    private Paint wordPaint;
    private Rect rect;
    private final Rect rect1;
    private int rectWidth;
    private int rectHeght;
    private int viewHeight;
    private int viewWidth;

    public CameraTopRectView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        /**获取屏幕尺寸**/
        int[] size = QMUIDisplayHelper.getRealScreenSize(context);
        panelWidth = size[0];
        panelHeght = size[1];
        viewHeight = size[1];
        viewWidth = size[0];
        /**计算取景框位置，以及其边框约束**/
        /**卡片长宽比85.6：54**/
        rectHeght =(int)(  (size[1] * 3.0f/ 4.0f));
        // The frame height is 3/4 of the screen height, and the width follows the 85.6:54 card
        // ratio. On a 1920×1080 screen the height is 810 and the width is about 810*85.6/54 ≈
        // 1284, truncated by the int cast.
        rectWidth =(int)( (rectHeght * 85.6f/54));


        // Both axes are centered. With 1080 height and 810 frame height, `rectTop` is 135 and
        // `rectBottom` is 945; with 1920 width, `rectLeft` is about 318 and `rectRight` about
        // 1602.
        rectTop = (viewHeight - rectHeght) / 2;
        rectLeft = (viewWidth - rectWidth) / 2;
        rectBottom = rectTop + rectHeght;
        rectRight = rectLeft + rectWidth;
        // Each corner arm is 1/12 of the screen width, which is 160 pixels for a width of 1920.
        lineLen = viewWidth / 12;

        linePaint = new Paint();
        linePaint.setAntiAlias(true);// 锯齿不显示
        linePaint.setColor(Color.rgb(221, 66, 47));//设置红色
        linePaint.setStyle(Paint.Style.STROKE);//设置空心
        linePaint.setStrokeWidth(5);//设置画笔粗细
        linePaint.setAlpha(255);
        /**镂空画笔**/
        backPaint = new Paint();
        backPaint.setAntiAlias(true);
        backPaint.setColor(Color.parseColor("#000000"));
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAlpha(80);


        /**提示字词画笔**/
        wordPaint = new Paint();
        wordPaint.setAntiAlias(true);
        wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wordPaint.setStrokeWidth(3);
        wordPaint.setTextSize(35);


        // This band spans from 80 to 10 pixels above the frame top. The first hint is centered in
        // it horizontally and vertically.
        rect = new Rect(rectLeft,
                rectTop - 80,
                rectRight,
                rectTop - 10);
        rect1 = new Rect(rectLeft,
                rectBottom + 80,
                rectRight,
                rectBottom + 10);

        Paint.FontMetricsInt fontMetrics = wordPaint.getFontMetricsInt();
        // The baseline puts the text's top-to-bottom font extent in the middle of the band: band
        // top plus half the leftover space, minus `fontMetrics.top`, which is negative.
        baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
        baseline1 = rect1.top + (rect1.bottom - rect1.top - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

        // 水平居中，drawText对应传入rect.centerX()
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    //画笔宽度
    private static final int LINE_WIDTH = 5;

    //基线
    private int baseline;
    private final int baseline1;

    /**
     * 提示文字
     */
    private static final String TIPS = "将卡号置于此区域，并对其扫描边框";
    private static final String TIPS1 = "确认图片清晰，请点击右侧拍照功能";

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Color and size are set on every draw because `wordPaint` is shared between the
        // transparent rectangle and the white hint text.
        wordPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(rect, wordPaint);
        wordPaint.setColor(Color.WHITE);
        wordPaint.setTextSize(45);
        // These eight rectangles cover the three columns above, beside and below the frame, so
        // only the frame itself stays undimmed under the translucent `backPaint`.
        canvas.drawRect(0, 0, rectLeft, rectTop, backPaint);
        canvas.drawRect(rectLeft, 0, rectRight, rectTop, backPaint);
        canvas.drawRect(rectRight, 0, panelWidth, rectTop, backPaint);//右上
        canvas.drawRect(0, rectTop, rectLeft, rectBottom, backPaint);//左中
        canvas.drawRect(rectRight, rectTop, panelWidth, rectBottom, backPaint);//右中
        canvas.drawRect(0, rectBottom, rectLeft, panelHeght, backPaint);//左下
        canvas.drawRect(rectLeft, rectBottom, rectRight, panelHeght, backPaint);//中下
        canvas.drawRect(rectRight, rectBottom, panelWidth, panelHeght, backPaint);//右下


        canvas.drawText(TIPS, rect.centerX(), baseline, wordPaint);

        canvas.drawText(TIPS1, rect1.centerX(), baseline1, wordPaint);

        // Each pair of lines that meet at one frame corner forms an L whose arms are `lineLen`
        // long. The eight lines cover all four corners.
        canvas.drawLine(rectLeft  , rectTop , rectLeft + lineLen, rectTop, linePaint);


        canvas.drawLine(rectRight - lineLen, rectTop, rectRight, rectTop, linePaint);


        canvas.drawLine(rectLeft , rectTop, rectLeft , rectTop+ lineLen, linePaint);


        canvas.drawLine(rectRight , rectTop, rectRight, rectTop+ lineLen, linePaint);


        canvas.drawLine(rectLeft  , rectBottom, rectLeft + lineLen, rectBottom, linePaint);


        canvas.drawLine(rectRight - lineLen, rectBottom, rectRight, rectBottom, linePaint);


        canvas.drawLine(rectLeft  , rectBottom - lineLen, rectLeft , rectBottom , linePaint);


        canvas.drawLine(rectRight  , rectBottom - lineLen, rectRight , rectBottom, linePaint);

    }

    /**
     * All returned values are fixed in the constructor and use the real screen pixel space that
     * `QMUIDisplayHelper` reported.
     */
    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }

    public int getRectRight() {
        return rectRight;
    }

    public int getRectBottom() {
        return rectBottom;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public int getRectHeght() {
        return rectHeght;
    }


}
