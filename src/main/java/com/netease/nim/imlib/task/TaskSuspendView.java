/*
 * A draggable floating button placed in a parent ViewGroup through RelativeLayout margins; it
 * starts hidden near the bottom-right corner. ACTION_DOWN records where the finger touched inside
 * the view, ACTION_MOVE starts a drag once the finger moves far enough and then moves the margins,
 * and ACTION_UP records how long the press lasted and, after a drag, animates to the nearer side
 * edge. The click listener opens the task center only for presses shorter than the tap timeout
 * plus the pressed-state duration, so drags do not open it. Callers control visibility with show,
 * hide and destory.
 */
package com.netease.nim.imlib.task;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.imlib.R;
import com.netease.nim.imlib.util.TrackerHelper;

public class TaskSuspendView extends RelativeLayout {
    /**
     * Length of the last press in ms, set on ACTION_UP before super.onTouchEvent runs, so the
     * click listener that fires on release already sees it.
     */
    private long mTime;
    private float mTouchStartX;
    private float mTouchStartY;
    private boolean isScroll;
    /**
     * Raw screen coordinates of the latest touch event.
     */
    private float x, y;
    private ViewGroup rlMain;
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 3;
    private static final int BUTTOM = 4;
    private WindowManager wm;
    private final TextView tvNum;
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout.LayoutParams wmParams;
    /**
     * Holds the button's side length in pixels (60dp), not a density.
     */
    private int dpi;
    private final int mClickTimeout;


    public TaskSuspendView(final Activity activity, ViewGroup rlMain) {
        super(activity);
        this.rlMain = rlMain;
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View taskView = layoutInflater.inflate(R.layout.nim_tip_task, this);
        tvNum = taskView.findViewById(R.id.tv_num);

        wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // For example, at density 3 this is (int)(180 + 0.5) = 180 px.
        dpi = dp2px(activity, 60);
        // Read once from rlMain's measured size, and all later edge checks use these fixed values.
        screenWidth = rlMain.getMeasuredWidth();
        screenHeight = rlMain.getMeasuredHeight();
        wmParams = new RelativeLayout.LayoutParams(dpi, dpi);
        // For example, with a 1080x1920 parent and a 180 px size: top = 1920 - 180 - 300 = 1440
        // and left = 1080 - 180 - 10 = 890.
        wmParams.topMargin = screenHeight - dpi - 300;
        wmParams.leftMargin = screenWidth - dpi - 10;
        rlMain.addView(this, wmParams);
        hide();

        // Press-length limit in ms, under which a release counts as a tap.
        mClickTimeout = ViewConfiguration.getPressedStateDuration() + ViewConfiguration.getTapTimeout();

        //活动中心
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTime < mClickTimeout) {
                    TrackerHelper.tracker("104","57",activity);
                    TaskCenterActivity.start(activity);
                }
            }
        });
    }

    public static int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest integer instead of truncating: 25dp at density 1.5 is
        // 37.5, which becomes 38.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * 显示
     */
    public void show(int num) {
        setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * 移除View
     */
    public void destory() {
        hide();
        rlMain.removeView(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mTime = event.getEventTime() - event.getDownTime();
                if (isScroll) {
                    autoView();
                }
                isScroll = false;
                mTouchStartX = mTouchStartY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScroll) {
                    updateViewPosition();
                    isScroll = true;
                } else {
                    // A drag starts only after moving more than a third of the size, 180 / 3 = 60
                    // px in the example, so small jitter still counts as a tap.
                    if (Math.abs(mTouchStartX - event.getX()) > dpi / 3 || Math.abs(mTouchStartY - event.getY()) > dpi / 3) {
                        updateViewPosition();
                        isScroll = true;
                    }
                }
                break;
        }
        // Passes the event to the superclass so the standard click handling still fires on
        // release.
        return super.onTouchEvent(event);
    }

    /**
     * 悬浮窗移动到屏幕边缘
     */
    private void autoView() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Compares the view's screen left with the midpoint minus half the size. For a width of
        // 1080 and a size of 180 the split is 450, so a left value under 450 snaps to the left.
        if (location[0] < screenWidth / 2 - dpi / 2) {
            updateViewPosition(LEFT);
        } else {
            updateViewPosition(RIGHT);
        }
    }

    /**
     * 更新View的位置
     */
    private void updateViewPosition(int direction) {
        // Animates leftMargin from its current value to 0 or to the right edge minus 10 px,
        // over 200 ms with acceleration.
        ValueAnimator animator = null;
        switch (direction) {
            case LEFT:
                animator = ValueAnimator.ofFloat(wmParams.leftMargin, 0);
                break;
            case RIGHT:
                animator = ValueAnimator.ofFloat(wmParams.leftMargin, screenWidth - dpi - 10);
                break;
        }
        if (animator == null) {
            animator = ValueAnimator.ofFloat(wmParams.leftMargin, screenWidth - dpi - 10);
        }
        animator.setDuration(200);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                wmParams.leftMargin = (int) x;
                rlMain.updateViewLayout(TaskSuspendView.this, wmParams);
            }
        });
        animator.start();
    }

    /**
     * leftMargin is the finger x minus the offset inside the view, so the grabbed point stays
     * under the finger; it changes only while x < screenWidth - dpi. topMargin changes only while
     * y is more than half the size inside rlMain's top and bottom, and it also subtracts one full
     * size.
     */
    private void updateViewPosition() {
        if (x < screenWidth - dpi) {
            wmParams.leftMargin = (int) (x - mTouchStartX);
        }
        if (y > rlMain.getTop() + dpi / 2 && y < rlMain.getBottom() - dpi / 2) {
            wmParams.topMargin = (int) (y - mTouchStartY - dpi);
        }
        rlMain.updateViewLayout(this, wmParams);

    }

}
