/*
 * Base activity that can add swipe-to-go-back through a helper and gives every activity its own
 * Resources with a density scaled to the window width. attachBaseContext builds that private
 * Resources object from copied configuration and metrics, and wraps the base context so it hands
 * out the same object. getResources then rescales it on each call below API 32, unless the
 * activity is a CancelAdapt. Swipe-back is opt-in through isUseSwipeBack: onCreate builds the
 * helper and registers this activity as the swipe listener, and onPostCreate and findViewById
 * defer to the helper.
 */
package com.telrilor.library.view.swipebacklayout;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.telrilor.library.utils.LogUtilsLib;

import me.jessyan.autosize.WindowWidthAutoAdaptStrategy;
import me.jessyan.autosize.internal.CancelAdapt;

public class SwipeBackActivity extends AppCompatActivity implements
        SwipeBackActivityBase, SwipeBackLayout.SwipeListener {
    private static final String tag = "SwipeBackActivity";
    /** 震动时长 */
    protected static final int VIBRATE_DURATION = 20;
    /**
     * Stays null unless isUseSwipeBack returned true in onCreate, which is why onPostCreate and
     * findViewById check it.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isUseSwipeBack()) {
            // The helper must exist before getSwipeBackLayout, because that method reads straight
            // from mHelper.
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();
            swipeBackLayout = getSwipeBackLayout();
            swipeBackLayout.setEdgeTrackingEnabled(1);
            // Registering this activity routes edge touches and threshold crossings to the short
            // vibrations below.
            swipeBackLayout.addSwipeListener(this);
        }
    }

    /**
     * Subclasses return true to opt in; with false no helper or swipe layout is created.
     */
    public boolean isUseSwipeBack()  {
        return false;
    }


    /**
     * 边缘触控
     */
    public void onEdgeTouch(int edgeFlag) {
        vibrate(VIBRATE_DURATION);
    }

    public void onScrollStateChange(int state, float scrollPercent) {}

    /**
     * 当前滑动超过阈值回调
     */
    public void onScrollOverThreshold() {
        vibrate(VIBRATE_DURATION);
    }
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mHelper != null) {
            mHelper.onPostCreate();
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T v = super.findViewById(id);
        // Only when the normal lookup finds nothing is the helper asked for the view.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public SwipeBackLayout swipeBackLayout;

    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        swipeBackLayout.scrollToFinishActivity();
    }

    protected void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A zero delay followed by the duration vibrates at once for that many milliseconds, and
        // repeat index -1 plays the pattern a single time.
        long[] pattern = {0, milliseconds};
        vibrator.vibrate(pattern, -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 配置变化时重新创建Activity
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        recreate(); // 重新创建Activity以应用新的资源
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtilsLib.e("BaseActivity", getClass().getSimpleName() + "->onMultiWindowModeChanged:" + isInMultiWindowMode);
        // Reruns the autosize width adaptation when the activity enters or leaves multi-window
        // mode.
        WindowWidthAutoAdaptStrategy.adapter(this); // 在这里调用适配方法
    }

    /**
     * Copied from the base context's configuration and metrics, so rescaling it leaves the base
     * context's own Resources unchanged.
     */
    private Resources mPrivateResources; // 手动给 Activity 配置独立的 Resources

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // 如果手动给 activity 配置了自定义 resources，且当前实例不是 CancelAdapt，那么做最小宽度适配
        if (mPrivateResources == null || this instanceof CancelAdapt) {
            return res;
        }
        // 仅在 API 32 以下手动调整 density
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
           DisplayMetrics systemDm = getApplicationContext().getResources().getDisplayMetrics();
            Configuration config = res.getConfiguration(); // 当前窗口的配置
            int windowWidthPx = systemDm.widthPixels; // 应用级显示宽度
            float originalDensity = systemDm.density; // 原始 density
            // --- 核心算法 ---
            final float DESIGN_WIDTH_DP = 375f;
            final float MAX_ADAPT_WIDTH_DP = 430f; // 大屏最大适配宽度
            // The density is capped so a wide window scales content no more than 430/375 of the
            // original density. Example: 1080 px wide at density 3.0 gives max 3.44 and min 2.88,
            // so 2.88 is used; a 1800 px window gives min 4.8, so the cap of 3.44 wins.
            float maxDensity = MAX_ADAPT_WIDTH_DP * originalDensity / DESIGN_WIDTH_DP;
            float minDensity = windowWidthPx / DESIGN_WIDTH_DP;
            float targetScaledDensity = Math.min(minDensity, maxDensity);
            // Truncates to whole dpi, for example 160 × 2.88 = 460.8 becomes 460.
            int targetDensityDpi = (int) (160f * targetScaledDensity);
            DisplayMetrics sysDm = mPrivateResources.getDisplayMetrics(); // 自定义资源对象的 DisplayMetrics
            LogUtilsLib.e("SwipeBackActivity",  "=======================屏幕信息===============================");
            LogUtilsLib.e("SwipeBackActivity", "物理分辨率(px)=" + systemDm.widthPixels + "x" + systemDm.heightPixels);
            LogUtilsLib.e("SwipeBackActivity", "原始 density=" + originalDensity);//密度
            LogUtilsLib.e("SwipeBackActivity", "窗口分辨率（px）=" + systemDm.widthPixels + "x" + systemDm.heightPixels);
            LogUtilsLib.e("SwipeBackActivity", "全局窗口配置=" + getApplicationContext().getResources().getConfiguration());
            LogUtilsLib.e("SwipeBackActivity", "窗口配置=" + config);
            LogUtilsLib.e("SwipeBackActivity", "=== applyAdapt ===");
            LogUtilsLib.e("SwipeBackActivity", "activity=" + this.getClass().getSimpleName());
            LogUtilsLib.e("SwipeBackActivity", "DESIGN_WIDTH_DP=" + DESIGN_WIDTH_DP);
            LogUtilsLib.e("SwipeBackActivity", "MAX_ADAPT_WIDTH_DP=" + MAX_ADAPT_WIDTH_DP);
            LogUtilsLib.e("SwipeBackActivity", "orientation=" + config.orientation);
            LogUtilsLib.e("SwipeBackActivity", "targetScaledDensity=" + targetScaledDensity);
            LogUtilsLib.e("SwipeBackActivity", "targetDensityDpi=" + targetDensityDpi);
            LogUtilsLib.e("SwipeBackActivity", "original dm.density=" + sysDm.density + " -> " + targetScaledDensity);
            LogUtilsLib.e("SwipeBackActivity", "original dm.scaledDensity=" + sysDm.scaledDensity + " -> " + targetScaledDensity);
            LogUtilsLib.e("SwipeBackActivity", "original dm.densityDpi=" + sysDm.densityDpi + " -> " + targetDensityDpi);
            LogUtilsLib.e("SwipeBackActivity", "=============================================================");
            // The metrics are changed in place and then passed to updateConfiguration together
            // with the copied configuration, so both carry the same density; this repeats on every
            // getResources call.
            sysDm.density = targetScaledDensity;
            sysDm.scaledDensity = targetScaledDensity;
            sysDm.densityDpi = targetDensityDpi;
            Configuration configCopy = new Configuration(config);
            configCopy.densityDpi = targetDensityDpi;
            // A non-positive font scale is replaced by 1 so text is not sized to zero.
            configCopy.fontScale = config.fontScale > 0 ? config.fontScale : 1f;
            mPrivateResources.updateConfiguration(configCopy, sysDm);
        }
        // 返回给 Activity 单独定义的资源
        return mPrivateResources;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        final Resources res = newBase.getResources();
        final Configuration configuration = new Configuration(res.getConfiguration());
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(res.getDisplayMetrics());
        // Assigned before super.attachBaseContext so that any getResources call made through the
        // wrapped context already finds it.
        mPrivateResources = new Resources(res.getAssets(), metrics, configuration);

        // The wrapper returns the private Resources, so lookups made through the base context see
        // the same scaled density as the activity.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Resources getResources() {
                return mPrivateResources;
            }
        });
    }
}
