/*
 * Lets an AppBarLayout stretch past its laid-out height while the user keeps pulling down, by
 * scaling two tagged views and moving the bar's bottom and a tagged header along with them, then
 * springing back when the nested scroll stops. The views are found by tag on the first layout, and
 * their heights are recorded once as the rest state. The nested pre-scroll routes pulls at full
 * expansion into scale, which accumulates drag in mTotalDy. onStopNestedScroll calls recovery,
 * which animates or snaps back to scale 1 and keeps isRecovering set, blocking further scaling,
 * until it ends.
 */
package com.telrilor.library.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.telrilor.library.view.widget.DisInterceptNestedScrollView;

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {
    private final static String TAG = "overScroll";
    private final static String TAG_VIEW = "overScrollView";
    private final static String TAG_HEADER = "header";
    private final static String TAG_MIDDLE = "middle";
    private final static String TAG_TOOLBAR = "toolbar";
    /**
     * Drag in pixels at which scaling saturates: scale is 1 + mTotalDy / TARGET_HEIGHT, so it
     * never exceeds 2.
     */
    private final static float TARGET_HEIGHT = 1500;
    /**
     * Scale increase that counts as full progress, so progress reaches 1 at scale 1.3 and is
     * capped there.
     */
    private final float MAX_REFRESH_LIMIT = 0.3f;
    /**
     * Gap kept between the header's bottom and the bar's bottom, so that the header follows the
     * stretched edge.
     */
    private int mBottomHeight;
    /**
     * Clamped to 0..TARGET_HEIGHT, so a push past the rest state leaves no debt for the next
     * pull; the scale is floored at 1, so a total of zero leaves the views unscaled.
     */
    private float mTotalDy;
    private float mLastScale;
    /**
     * Bar bottom for the last applied scale; the recovery animation runs from this value back to
     * mParentHeight.
     */
    private int mLastBottom;
    private int mMiddleHeight;
    onProgressChangeListener onProgressChangeListener;
    private View mTargetView;             // 具体缩放的view
    private View mTargetBgView;             // 具体缩放的view
    private Toolbar mToolBar;
    private ViewGroup headerLayout;
    private int mParentHeight;
    private int mTargetViewHeight;
    private int mTargetBgViewHeight;
    private int mheaderHeight;
    private boolean isRecovering = false;    // 标记是否正在恢复
    private boolean isAnimate;             // 是否需要动画
    public AppBarLayoutOverScrollViewBehavior() {
        super();
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // The parent layout runs first, so the heights read in initial are the laid-out ones.
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (mToolBar == null) {
            mToolBar = (Toolbar) parent.findViewWithTag(TAG_TOOLBAR);
        }
        if (headerLayout == null) {
            headerLayout = (ViewGroup) parent.findViewWithTag(TAG_HEADER);
        }
        // Lookup and measuring repeat until the scale target is found; initial also reads the
        // TAG_VIEW and header views, so those must exist too.
        if (mTargetView == null) {
            mTargetView = parent.findViewWithTag(TAG);
            mTargetBgView = parent.findViewWithTag(TAG_VIEW);
            if (mTargetView != null) {
                initial(abl);
            }
        }
        return handled;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        isAnimate = true;
        // Claims every nested scroll from this view type regardless of axis, so its drags always
        // reach onNestedPreScroll.
        if(target instanceof DisInterceptNestedScrollView){
            return true;
        }
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (isRecovering || mTargetView == null) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            return;
        }
        // Scales on a pull (dy < 0) with the bar fully expanded, and on a push while it is still
        // stretched, so the stretch is undone by dragging before normal collapsing resumes.
        if ((dy < 0 && child.getBottom() >= mParentHeight) || (dy > 0 && child.getBottom() > mParentHeight)) {
            scale(child, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY) {
        // A fling faster than 100 turns off the spring-back animation, so recovery snaps straight
        // to rest.
        if (velocityY > 100) {
            isAnimate = false;
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        recovery(child, target);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    private void initial(AppBarLayout abl) {
        abl.setClipChildren(false);
        mParentHeight = abl.getHeight();
        mTargetViewHeight =mTargetView.getHeight();
        mTargetBgViewHeight =mTargetBgView.getHeight();
        mheaderHeight=headerLayout.getHeight();
        mBottomHeight=mTargetViewHeight-headerLayout.getBottom();
    }

    private void scale(AppBarLayout abl, View target, int dy) {
        mTotalDy += -dy;
        mTotalDy = Math.max(0f, Math.min(mTotalDy, TARGET_HEIGHT));
        // Example: a total pull of 300 px gives 1 + 300 / 1500 = 1.2, and 1500 px or more gives 2.
        mLastScale = Math.max(1f, 1f + mTotalDy / TARGET_HEIGHT);
        ViewCompat.setScaleX(mTargetView, mLastScale);
        ViewCompat.setScaleY(mTargetView, mLastScale);

        ViewCompat.setScaleX(mTargetBgView, mLastScale);
        ViewCompat.setScaleY(mTargetBgView, mLastScale);

        // The bar grows by half the target's extra height, matching a view scaled about its
        // center, e.g. a 600 px target at 1.2 adds 300 * 0.2 = 60 px.
        mLastBottom = mParentHeight + (int) ((mTargetViewHeight / 2) * (mLastScale - 1f));
        abl.setBottom(mLastBottom);
        // Pins the content at its top while the stretch absorbs the drag.
        target.setScrollY(0);
        headerLayout.setTop(mLastBottom - mBottomHeight-mheaderHeight);
        headerLayout.setBottom(mLastBottom - mBottomHeight);
        if (onProgressChangeListener != null) {
            // Example: scale 1.15 gives 0.15 / 0.3 = 0.5.
            float progress = Math.min((mLastScale - 1f) / MAX_REFRESH_LIMIT, 1f);
            onProgressChangeListener.onProgressChange(progress, false);
        }

    }

    public void setOnProgressChangeListener(onProgressChangeListener onProgressChangeListener) {
        this.onProgressChangeListener = onProgressChangeListener;
    }

    private void recovery(final AppBarLayout abl, final View target) {
        if (isRecovering) {
            return;
        }
        // Only a pending stretch is undone; the total is zeroed first so the next drag starts from
        // rest.
        if (mTotalDy > 0) {
            isRecovering = true;
            mTotalDy = 0;
            if (isAnimate) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(mLastScale, 1f).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (Float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(mTargetView, value);
                        ViewCompat.setScaleY(mTargetView, value);
                        ViewCompat.setScaleX(mTargetBgView, value);
                        ViewCompat.setScaleY(mTargetBgView, value);
                        // The bar bottom moves linearly with the animated fraction from
                        // mLastBottom to mParentHeight, and the header's top keeps the same offset
                        // as in scale.
                        abl.setBottom((int) ((mLastBottom - (mLastBottom - mParentHeight) * animation.getAnimatedFraction())));
                        headerLayout.setTop((int) ((mLastBottom - (mLastBottom - mParentHeight) * animation.getAnimatedFraction())-mheaderHeight-mBottomHeight));
                        headerLayout.setBottom((int) ((mLastBottom - (mLastBottom - mParentHeight) * animation.getAnimatedFraction())-mBottomHeight));
                        if (onProgressChangeListener != null) {
                            float progress = Math.min((value - 1f) / MAX_REFRESH_LIMIT, 1f);
                            onProgressChangeListener.onProgressChange(progress, true);
                        }
                    }
                });
                valueAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the end callback clears the flag, so scaling stays blocked until
                        // the animation ends.
                        isRecovering = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                valueAnimator.start();
            } else {
                ViewCompat.setScaleX(mTargetView, 1);
                ViewCompat.setScaleY(mTargetView, 1);
                ViewCompat.setScaleX(mTargetBgView, 1);
                ViewCompat.setScaleY(mTargetBgView, 1);
                abl.setBottom(mParentHeight);
                headerLayout.setTop(mParentHeight-mheaderHeight-mBottomHeight);
                headerLayout.setBottom(mParentHeight-mBottomHeight);
                isRecovering = false;
                if (onProgressChangeListener != null)
                    onProgressChangeListener.onProgressChange(0, true);
            }
        }
    }

    public interface onProgressChangeListener {
        /**
         * progress runs from 0 to 1; done is false while dragging and true during and at the end
         * of recovery.
         */
        void onProgressChange(float progress, boolean done);
    }
}
