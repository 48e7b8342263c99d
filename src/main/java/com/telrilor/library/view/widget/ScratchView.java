/*
 * A scratch card: a grey cover, optionally tiled with a watermark, over what lies beneath it; the
 * finger erases the cover along its path. The listener hears the erased share in percent and, once
 * more than half is gone, that the card is scratched. Disabled, it takes no touches.
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {

    public interface EraseStatusListener {
        void onProgress(int percent);

        void onCompleted(View view);
    }

    private static final int COMPLETED_PERCENT = 50;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private Paint watermark;
    private EraseStatusListener listener;
    private boolean completed;

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeWidth(60);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setEraseStatusListener(EraseStatusListener listener) {
        this.listener = listener;
    }

    /** Tiles the cover with a drawable, rotated by degrees, at the given scale and alpha. */
    public void setWatermarkCustomer(int resId, int degrees, int offset, float scale, float unused, float alpha) {
        Bitmap mark = BitmapFactory.decodeResource(getResources(), resId);
        if (mark == null) return;
        BitmapShader shader = new BitmapShader(mark, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postRotate(degrees);
        matrix.postTranslate(offset, offset);
        shader.setLocalMatrix(matrix);
        watermark = new Paint();
        watermark.setShader(shader);
        watermark.setAlpha((int) (alpha * 255));
        cover = null;
        invalidate();
    }

    /** Takes the whole cover away. */
    public void clear() {
        if (coverCanvas != null) coverCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    private void makeCover() {
        if (getWidth() <= 0 || getHeight() <= 0) return;
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(0xFFC0C0C0);
        if (watermark != null) coverCanvas.drawPaint(watermark);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover == null) makeCover();
        if (cover != null) canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (cover == null) makeCover();
        if (cover == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                coverCanvas.drawPath(path, erasePaint);
                break;
            case MotionEvent.ACTION_UP:
                coverCanvas.drawPath(path, erasePaint);
                report();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /** The share of the cover erased, by a sample of its pixels. */
    private void report() {
        int erased = 0, total = 0;
        for (int x = 0; x < cover.getWidth(); x += 8) {
            for (int y = 0; y < cover.getHeight(); y += 8) {
                total++;
                if (Color.alpha(cover.getPixel(x, y)) == 0) erased++;
            }
        }
        int percent = total == 0 ? 0 : erased * 100 / total;
        if (listener == null) return;
        listener.onProgress(percent);
        if (!completed && percent > COMPLETED_PERCENT) {
            completed = true;
            listener.onCompleted(this);
        }
    }
}
