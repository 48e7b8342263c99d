/*
 * Lets the user drag an activity's content away sideways from the screen edge; let go past a third
 * of the width (or flung) and the content slides out and the activity finishes, else it slides
 * back. Listeners hear the edge touch, the drag state and crossing the threshold.
 */
package com.telrilor.library.view.swipebacklayout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;

    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private boolean enable = true;
    private int edgeFlag = EDGE_LEFT;
    private int trackingEdge = EDGE_LEFT;
    private float scrollPercent;
    private boolean overThreshold;
    private boolean finishing;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlag);
    }

    /**
     * Which edges start a drag: EDGE_LEFT (1), EDGE_RIGHT (2) or both.
     */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        this.enable = enable;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the window.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /**
     * Slides the content out to the right and finishes the activity.
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            return;
        }
        finishing = true;
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || contentView == null) {
            return false;
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enable || contentView == null) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            boolean edge = dragHelper.isEdgeTouched(edgeFlag, pointerId);
            if (edge) {
                trackingEdge = (edgeFlag & EDGE_LEFT) != 0 && dragHelper.isEdgeTouched(EDGE_LEFT, pointerId)
                        ? EDGE_LEFT : EDGE_RIGHT;
                for (SwipeListener l : listeners) {
                    l.onEdgeTouch(edgeFlag);
                }
                overThreshold = false;
            }
            return child == contentView && edge;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((trackingEdge & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            scrollPercent = Math.abs((float) left / Math.max(1, contentView.getWidth()));
            if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = true;
                for (SwipeListener l : listeners) {
                    l.onScrollOverThreshold();
                }
            } else if (scrollPercent < SCROLL_THRESHOLD) {
                overThreshold = false;
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int left = 0;
            if ((trackingEdge & EDGE_LEFT) != 0 && (xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD))) {
                left = width;
            } else if ((trackingEdge & EDGE_RIGHT) != 0 && (xvel < 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD))) {
                left = -width;
            }
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : listeners) {
                l.onScrollStateChange(state, scrollPercent);
            }
            if (finishing && state == ViewDragHelper.STATE_IDLE && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
