/*
 * The "flying into the cart" animation of add-to-cart buttons. Screens register the view the
 * item flies to: setTarget for a screen's own cart view, setBaseTarget for the cart tab of the
 * bottom navigator; getBestTarget prefers the first. The shared instance flies a small drawable on
 * a curve from the start view to that target over the activity window, then removes it and calls
 * the end listener.
 */
package com.telrilor.library.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telrilor.library.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class ShopCartAnimatorManager {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private static WeakReference<View> target;
    private static WeakReference<View> baseTarget;
    private static ShopCartAnimatorManager instance;

    private WeakReference<View> startView;
    private Drawable animationDrawable;
    private int animWidth;
    private int animHeight;
    private OnAnimationEndListener onAnimationEndListener;

    public static synchronized ShopCartAnimatorManager getInstance() {
        if (instance == null) {
            instance = new ShopCartAnimatorManager();
        }
        return instance;
    }

    public static void setTarget(View view) {
        target = new WeakReference<>(view);
    }

    public static void clearTarget() {
        target = null;
    }

    public static void setBaseTarget(View view) {
        baseTarget = new WeakReference<>(view);
    }

    public static void clearBaseTarget() {
        baseTarget = null;
    }

    /**
     * The screen's own cart view if one is registered, else the navigator's cart tab, else null.
     */
    public static View getBestTarget() {
        View t = target == null ? null : target.get();
        if (t != null) {
            return t;
        }
        return baseTarget == null ? null : baseTarget.get();
    }

    public void setStartPosition(View view) {
        this.startView = new WeakReference<>(view);
    }

    public void setAnimationDrawable(Drawable drawable) {
        this.animationDrawable = drawable;
    }

    /**
     * Size of the flying drawable, in dp.
     */
    public void setAnimViewSize(Context context, float widthDp, float heightDp) {
        this.animWidth = DensityUtils.dip2px(context, widthDp);
        this.animHeight = DensityUtils.dip2px(context, heightDp);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        this.onAnimationEndListener = listener;
    }

    /**
     * Flies the drawable from the start view to the best target; without either, or outside an
     * activity, only the end listener is called.
     */
    public void startAnimation(Context context) {
        final OnAnimationEndListener endListener = onAnimationEndListener;
        View from = startView == null ? null : startView.get();
        View to = getBestTarget();
        Activity activity = findActivity(context);
        if (from == null || to == null || activity == null) {
            if (endListener != null) {
                endListener.onAnimationEnd();
            }
            return;
        }
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int[] rootLoc = new int[2];
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        root.getLocationInWindow(rootLoc);
        from.getLocationInWindow(fromLoc);
        to.getLocationInWindow(toLoc);
        int w = animWidth > 0 ? animWidth : DensityUtils.dip2px(context, 12);
        int h = animHeight > 0 ? animHeight : DensityUtils.dip2px(context, 12);
        float startX = fromLoc[0] - rootLoc[0] + from.getWidth() / 2f - w / 2f;
        float startY = fromLoc[1] - rootLoc[1] + from.getHeight() / 2f - h / 2f;
        float endX = toLoc[0] - rootLoc[0] + to.getWidth() / 2f - w / 2f;
        float endY = toLoc[1] - rootLoc[1] + to.getHeight() / 2f - h / 2f;

        final ImageView flying = new ImageView(context);
        flying.setImageDrawable(animationDrawable);
        root.addView(flying, new FrameLayout.LayoutParams(w, h));

        Path path = new Path();
        path.moveTo(startX, startY);
        path.quadTo((startX + endX) / 2, Math.min(startY, endY) - DensityUtils.dip2px(context, 80), endX, endY);
        final PathMeasure measure = new PathMeasure(path, false);
        final float[] pos = new float[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(animation -> {
            measure.getPosTan((float) animation.getAnimatedValue(), pos, null);
            flying.setTranslationX(pos[0]);
            flying.setTranslationY(pos[1]);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(flying);
                if (endListener != null) {
                    endListener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
