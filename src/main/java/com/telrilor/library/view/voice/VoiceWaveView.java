/*
 * Draws a row of vertical rounded bars that scroll a history of amplitude samples across the view,
 * with the newest sample at the left. newRefreshElement turns each amplitude into a bar height in
 * grid units, pushes it onto the front of a 20-entry list, drops the oldest entry and requests a
 * redraw. onDraw hands the list to drawWaveLine, which turns the units into pixel lengths centred
 * vertically and fades bars toward both edges. Both methods lock on the view, so samples can
 * arrive from a background thread while drawing reads the list.
 */
package com.telrilor.library.view.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.telrilor.library.utils.DensityUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.LinkedList;

public class VoiceWaveView extends View {

    /**
     * 多少高度调整一层
     */
    private int MIN_WAVE_H = 2;

    // 多少层
    private int MAX_WAVE_H = 8;

    //没数据的时候
    private int[] DEFAULT_WAVE_HEIGHT = {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2};

    private float lineWidth;

    private Paint paint;

    private boolean isFocus = true;

    /**
     * Bar heights in grid units, with index 0 as the newest and leftmost bar.
     */
    private LinkedList<Integer> list = new LinkedList<>();

    public VoiceWaveView(Context context) {
        super(context);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();

        width = measureWidth(width, widthMeasureSpec);
        height = measureHeight(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private void init() {
        lineWidth = QMUIDisplayHelper.dp2px(getContext(), 4);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineWidth);
        paint.setAntiAlias(true);
        //使用圆点，这样在0边缘看起来直接是圆形了
        paint.setStrokeCap(Paint.Cap.ROUND);
        resetList(list, DEFAULT_WAVE_HEIGHT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //根据可见性，判断是否绘制，不可见时，没必要绘制，增加耗能
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        if (isFocus) {
            paint.setColor(Color.WHITE);
        } else {
            paint.setColor(0xff999999);
        }
        drawWaveLine(canvas, paint);
    }

    public synchronized void newRefreshElement(int amplitude) {
        // Worked value: amplitude 4000 gives progress 0.5 and item (int)(2 + 0.5 × 5) = 4;
        // anything from 8000 up is capped at progress 1 and gives 7.
        float progress = amplitude / 8000f;
        progress = progress > 1 ? 1 : progress;
        int item = (int) (MIN_WAVE_H + progress * (MAX_WAVE_H - 3));
        // Adding at the head and removing the tail keeps the list at 20 entries, so every bar
        // shifts one slot right per sample.
        list.add(0, item);
        list.removeLast();
        postInvalidate();//非线程刷新
    }

    private void resetList(LinkedList<Integer> list, int[] waveHeight) {
        list.clear();
        for (int i = 0; i < waveHeight.length; i++) {
            list.add(waveHeight[i]);
        }
    }

    private synchronized void drawWaveLine(Canvas canvas, Paint paint) {
        // 一共个数
        int itemCount = 19;
        // 线的个数
        int lineCount = 20;
        // 线占用的总宽度
        float lineWidth = lineCount * this.lineWidth;
        // 每个间隔的宽度
        float paddingWidth = (getWidth() - lineWidth) / (lineCount - 1);
        // 格子高度
        float unitHeight = getHeight() / (float) (MAX_WAVE_H + 1);

        for (int i = 0; i < itemCount; i++) {
            // 画线开始的X位置
            int sX = (int) ((this.lineWidth + paddingWidth) * i + this.lineWidth / 2);

            // 画线开始的Y位置
            int heightItemCount = list.get(i);
            // Centres the bar: with height 90 and value 4, unitHeight is 10, the bar spans 40 px
            // and top is 25, then the 2 px insets give sY 27 and eY 63.
            int top = (int) (getHeight() - (heightItemCount * unitHeight)) / 2;
            int sY = top + 2;

            float eY = top + (heightItemCount * unitHeight) - 2;

            // itemCount / 2 is 9, so bars 0 to 7 fade in at alpha 10 to 80, bars 8 to 10 use 204,
            // and bars 11 to 18 fade out from 70 to 0. Calling setAlpha after setColor replaces
            // the colour's own alpha.
            if (i < (itemCount / 2) - 1) {
                paint.setAlpha((i + 1) * 10);
            } else if (i > ((itemCount / 2) - 1) + 2) {
                paint.setAlpha(Math.abs(i + 1 - itemCount) * 10);
            } else {
                paint.setAlpha(204);
            }
            canvas.drawLine(sX, sY, sX, eY, paint);
        }

    }

    private int measureWidth(int defaultWidth, int measureSpec) {
        int result = defaultWidth;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                // AT_MOST uses a fixed 180 dp and does not compare it with the offered size.
                result = DensityUtils.dip2px(getContext(), 180);
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(defaultWidth, specSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }
        return result;
    }

    private int measureHeight(int defaultHeight, int measureSpec) {
        int result = defaultHeight;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST: {
                // Same rule as measureWidth, with 40 dp as the fixed height.
                result = DensityUtils.dip2px(getContext(), 40);
                break;
            }
            case MeasureSpec.UNSPECIFIED: {
                result = Math.max(defaultHeight, specSize);
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }
        return result;
    }

    /**
     * Only the colour chosen in onDraw changes; nothing is invalidated here, so the new colour
     * shows at the next redraw.
     */
    public void setFocus(boolean focus) {
        isFocus = focus;
    }
}
