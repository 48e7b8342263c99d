/*
 * The older screens' helpers for the application context, resources, toasts and the main thread.
 */
package com.telrilor.app.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telrilor.app.LYFApplication;
import com.telrilor.library.base.BaseApplication;

public class UIUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static LYFApplication getContext() {
        return (LYFApplication) BaseApplication.getInstance();
    }

    public static int getColor(int id) {
        return getContext().getResources().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return getContext().getResources().getDrawable(id);
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static int getDimens(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static int dip2px(float dip) {
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static View inflate(int layout) {
        return View.inflate(getContext(), layout, null);
    }

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static void runInMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static boolean postDelayed(Runnable runnable, long delay) {
        return HANDLER.postDelayed(runnable, delay);
    }

    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    /** A toast from any thread. */
    public static void showToastSafe(String text) {
        runInMainThread(() -> Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show());
    }
}
