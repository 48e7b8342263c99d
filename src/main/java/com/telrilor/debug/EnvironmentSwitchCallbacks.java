/*
 * Activity lifecycle callbacks that hold the state and helpers for a draggable floating label that
 * opens an environment switcher. Every lifecycle override is empty, so the work sits in the
 * private helpers. onFloatingTouch drags the label inside the system-window insets and, on
 * release, stores its position as fractions of the free space, which applyFloatingPosition can
 * reapply on any decor view. A touch that never passes the slop becomes a click.
 * showEnvironmentDialog offers the production and test environments, asks for confirmation, then
 * calls a routed service to switch.
 */
package com.telrilor.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.service.RunnEvnChrooseService;
import com.telrilor.library.config.EvnConstants;

public final class EnvironmentSwitchCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "lyf_environment_switch";

    /**
     * These hold fractions from 0 to 1 of the free width and height. The value -1 means no drag
     * has finished yet, and the position is shared by every activity that this callback instance
     * serves.
     */
    private float positionX = -1f;
    private float positionY = -1f;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    private void applyFloatingPosition(TextView textView, ViewGroup decorView) {
        // The fraction is scaled by the space left beside the label. For example, 0.5 on a
        // 1080-wide decor with a 280-wide label puts X at 400.
        if (positionX >= 0) {
            textView.setX(positionX * (decorView.getWidth() - textView.getWidth()));
            textView.setY(positionY * (decorView.getHeight() - textView.getHeight()));
        }
    }

    /**
     * dragState holds the raw touch-down X and Y and then the label's starting X and Y. moved
     * holds a one-element flag, and the arrays let both persist between events. Every event
     * returns true, so the label consumes the whole gesture.
     */
    private boolean onFloatingTouch(
            float[] dragState,
            TextView textView,
            boolean[] moved,
            int touchSlop,
            ViewGroup decorView,
            float density,
            View v,
            MotionEvent event
    ) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragState[0] = event.getRawX();
                dragState[1] = event.getRawY();
                dragState[2] = textView.getX();
                dragState[3] = textView.getY();
                moved[0] = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - dragState[0];
                float dy = event.getRawY() - dragState[1];
                // Movement counts as a drag only once the total distance goes past the touch slop,
                // so small jitter during a tap does not move the label.
                if (Math.hypot(dx, dy) > touchSlop) {
                    moved[0] = true;
                }
                if (moved[0]) {
                    WindowInsets windowInsets = null;
                    // Root window insets exist only from API 23, so on older versions every inset
                    // counts as 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        windowInsets = decorView.getRootWindowInsets();
                    }
                    int left = windowInsets == null ? 0 : windowInsets.getSystemWindowInsetLeft();
                    int top = windowInsets == null ? 0 : windowInsets.getSystemWindowInsetTop();
                    int right = windowInsets == null ? 0 : windowInsets.getSystemWindowInsetRight();
                    int bottom = windowInsets == null ? 0 : windowInsets.getSystemWindowInsetBottom();
                    // The label is kept 8 dp inside the insets. For example, with density 3, a
                    // 1080-wide decor, no insets and a 200-wide label, X is clamped to between 24
                    // and 856.
                    float margin = 8f * density;

                    float nextX = Math.max(left + margin, Math.min(dragState[2] + dx, decorView.getWidth() - right - textView.getWidth() - margin));
                    float nextY = Math.max(top + margin, Math.min(dragState[3] + dy, decorView.getHeight() - bottom - textView.getHeight() - margin));

                    textView.setX(nextX);
                    textView.setY(nextY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved[0]) {
                    textView.performClick();
                } else {
                    // The position is stored as a fraction of the free space so it fits other
                    // window sizes. Math.max(1, ...) avoids dividing by zero when the label is as
                    // wide or as tall as the decor.
                    positionX = textView.getX() / Math.max(1, decorView.getWidth() - textView.getWidth());
                    positionY = textView.getY() / Math.max(1, decorView.getHeight() - textView.getHeight());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * currentRelease only decides which option shows the "current" marker. Option 0 is production
     * and option 1 is test.
     */
    private static void showEnvironmentDialog(Activity activity, boolean currentRelease, View anchorView) {
        final String[] options = new String[]{
                "生产环境" + (currentRelease ? "（当前）" : ""),
                "测试环境" + (currentRelease ? "" : "（当前）")
        };

        new AlertDialog.Builder(activity)
                .setTitle("切换接口环境")
                .setItems(options, (dialog, which) -> {
                    final String selectedEvn = which == 0 ? "release_Evn" : "test_Evn";
                    // Picking the environment that EvnConstants reports as current closes the
                    // dialog without doing anything.
                    if (selectedEvn.equals(EvnConstants._currentEvn)) {
                        return;
                    }
                    new AlertDialog.Builder(activity)
                            .setMessage("切换后将清除登录状态并自动重新启动 App。")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("切换", (confirmDialog, confirmWhich) -> {
                                // The service is looked up through ARouter at this path and cast
                                // to RunnEvnChrooseService. The confirmation text warns that
                                // switching clears the login state and restarts the app.
                                RunnEvnChrooseService service = (RunnEvnChrooseService) ARouter.getInstance()
                                        .build("/app/RunnEvnChrooseServiceImpl")
                                        .navigation();
                                service.chrooseEvn(selectedEvn, false);
                            })
                            .show();
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
