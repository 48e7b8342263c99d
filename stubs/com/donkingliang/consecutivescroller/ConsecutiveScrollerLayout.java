/*
 * Stand-in for ConsecutiveScroller (com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout):
 * a vertical layout that stacks its children one under the other and scrolls them as one page
 * (drag and fling). A child as tall as the layout that scrolls by itself (a list or a web page)
 * keeps its own scrolling. Scroll changes and the scroll state (idle, dragging, settling) go to the
 * OnScrollChangeListener. checkLayoutChange measures again after a child changed its height. A
 * subclass can start a smooth scroll to a child by setting mScrollToIndex (the child) and
 * mSmoothScrollOffset (px per frame, > 0 down, < 0 up) after stopScroll(); computeScroll then moves
 * step by step until that child's top reaches the top. A child whose top has scrolled up to the
 * layout's top counts as stuck there; the OnStickyChangeListener hears when the stuck child changes.
 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

public class ConsecutiveScrollerLayout extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    public interface OnScrollChangeListener {
        void onScrollChange(View v, int scrollY, int oldScrollY, int scrollState);
    }

    public interface OnStickyChangeListener {
        void onStickyChange(View oldStickyView, View newStickyView);
    }

    private OnStickyChangeListener mOnStickyChangeListener;
    private View mCurrentStickyView;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private boolean mDragging;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mScrollRange;

    /** Child index a smooth scroll goes to, or -1. */
    private int mScrollToIndex = -1;
    /** Pixels per frame of that smooth scroll: > 0 down, < 0 up. */
    private int mSmoothScrollOffset = 0;

    private OnScrollChangeListener mOnScrollChangeListener;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
    }

    public void setOnVerticalScrollChangeListener(OnScrollChangeListener listener) {
        mOnScrollChangeListener = listener;
    }

    /** How far the stacked page is scrolled. */
    public int getOwnScrollY() {
        return getScrollY();
    }

    /** A child changed its size (for instance a web page grew): measure and lay out again. */
    public void checkLayoutChange() {
        requestLayout();
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int viewport = height - getPaddingTop() - getPaddingBottom();
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin, params.width);
            int childHeightSpec;
            if (params.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(viewport, 0), MeasureSpec.EXACTLY);
            } else if (params.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            contentHeight += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + params.leftMargin + params.rightMargin);
        }
        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentHeight + getPaddingTop() + getPaddingBottom()
                : MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                ? Math.min(contentHeight + getPaddingTop() + getPaddingBottom(), height) : height;
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentWidth + getPaddingLeft() + getPaddingRight() : width;
        setMeasuredDimension(measuredWidth, measuredHeight);
        mScrollRange = Math.max(0, contentHeight - (measuredHeight - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            top += params.topMargin;
            int left = getPaddingLeft() + params.leftMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + params.bottomMargin;
        }
        if (getScrollY() > mScrollRange) {
            scrollTo(0, mScrollRange);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- scrolling

    @Override
    public void scrollTo(int x, int y) {
        int oldScrollY = getScrollY();
        int newScrollY = Math.max(0, Math.min(y, mScrollRange));
        super.scrollTo(0, newScrollY);
        if (oldScrollY != newScrollY && mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, newScrollY, oldScrollY, mScrollState);
        }
        View stuck = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE && theChildIsStick(getChildAt(i))) {
                stuck = getChildAt(i);
            }
        }
        if (stuck != mCurrentStickyView) {
            View old = mCurrentStickyView;
            mCurrentStickyView = stuck;
            if (mOnStickyChangeListener != null) {
                mOnStickyChangeListener.onStickyChange(old, stuck);
            }
        }
    }

    public void setOnStickyChangeListener(OnStickyChangeListener listener) {
        mOnStickyChangeListener = listener;
    }

    /** Whether the child's top has scrolled up to the layout's top. */
    public boolean theChildIsStick(View child) {
        return child != null && child.getParent() == this && getScrollY() > 0
                && child.getTop() - getScrollY() <= getPaddingTop();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? getScrollY() > 0 : getScrollY() < mScrollRange;
    }

    private void setScrollState(int state) {
        if (mScrollState == state) {
            return;
        }
        mScrollState = state;
        if (mOnScrollChangeListener != null) {
            mOnScrollChangeListener.onScrollChange(this, getScrollY(), getScrollY(), state);
        }
    }

    /** Stops a fling or a smooth scroll where it is. */
    private void stopScroll() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void computeScroll() {
        if (mScrollToIndex != -1 && mSmoothScrollOffset != 0) {
            View target = mScrollToIndex < getChildCount() ? getChildAt(mScrollToIndex) : null;
            if (target == null) {
                mScrollToIndex = -1;
                return;
            }
            int goal = Math.max(0, Math.min(target.getTop() - getPaddingTop(), mScrollRange));
            int distance = goal - getScrollY();
            setScrollState(SCROLL_STATE_SETTLING);
            if (distance == 0 || (distance > 0) != (mSmoothScrollOffset > 0)) {
                // Arrived (or the goal lies the other way): end there.
                scrollTo(0, goal);
                mScrollToIndex = -1;
                mSmoothScrollOffset = 0;
                setScrollState(SCROLL_STATE_IDLE);
                return;
            }
            int step = Math.abs(distance) <= Math.abs(mSmoothScrollOffset) ? distance : mSmoothScrollOffset;
            scrollTo(0, getScrollY() + step);
            postInvalidateOnAnimation();
            return;
        }
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            if (mScroller.isFinished()) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                mDragging = !mScroller.isFinished();
                stopScroll();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop && !childUnderTouchScrolls(ev, dy)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    /** A child under the finger that can itself scroll this way keeps the gesture. */
    private boolean childUnderTouchScrolls(MotionEvent ev, float dy) {
        int direction = dy < 0 ? 1 : -1;
        float y = ev.getY() + getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && y >= child.getTop() && y < child.getBottom()) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                stopScroll();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mLastY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mDragging) {
                    scrollTo(0, getScrollY() - (int) dy);
                    mLastY = ev.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocity = (int) -mVelocityTracker.getYVelocity();
                recycleVelocityTracker();
                mDragging = false;
                if (Math.abs(velocity) > mMinimumVelocity) {
                    setScrollState(SCROLL_STATE_SETTLING);
                    mScroller.fling(0, getScrollY(), 0, velocity, 0, 0, 0, mScrollRange);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(SCROLL_STATE_IDLE);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                mDragging = false;
                setScrollState(SCROLL_STATE_IDLE);
                return true;
            default:
                return true;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
