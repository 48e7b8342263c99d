/*
 * The likes of a live room: each startDiverges floats the provider's picture for the given key from
 * the bottom centre up to the end point, drifting sideways and fading out.
 */
package com.telrilor.live.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DivergeView extends View {

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object tag);
    }

    private static final long DURATION = 2000;

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private DivergeViewProvider provider;
    private PointF endPoint = new PointF();

    private static final class Item {
        Bitmap bitmap;
        float drift;
        float progress;
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void startDiverges(Object tag) {
        if (provider == null) {
            return;
        }
        Item item = new Item();
        item.bitmap = provider.getBitmap(tag);
        if (item.bitmap == null) {
            return;
        }
        item.drift = (random.nextFloat() - 0.5f) * getWidth() / 2;
        items.add(item);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
        animator.addUpdateListener(a -> {
            item.progress = (float) a.getAnimatedValue();
            if (item.progress >= 1f) {
                items.remove(item);
            }
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = getWidth() / 2f;
        float startY = getHeight();
        for (Item item : new ArrayList<>(items)) {
            float t = item.progress;
            float x = startX + (endPoint.x - startX) * t + item.drift * (float) Math.sin(Math.PI * t) - item.bitmap.getWidth() / 2f;
            float y = startY + (endPoint.y - startY) * t - item.bitmap.getHeight();
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawBitmap(item.bitmap, x, y, paint);
        }
    }
}
