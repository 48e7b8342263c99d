/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
 * ViewGroup around one content view, with a refresh header above it and a load-more footer below.
 * Pulling down while the content is at its top moves the content and header down; let go past the
 * header's height, the layout refreshes (state Refreshing, OnRefreshListener.onRefresh) until the
 * caller's finishRefresh closes it. Pulling up at the bottom, or scrolling a RecyclerView content to
 * its end (auto load more), loads more the same way (OnLoadMoreListener.onLoadMore,
 * finishLoadMore). autoRefresh starts a refresh without a pull. Header and footer are told every
 * move and state change. Without a header (footer) of the caller's, a plain text one is used.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayDeque;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_DURATION = 250;

    private View mContentView;
    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;

    private RefreshState mState = RefreshState.None;
    /** How far the content is moved: > 0 down (header shown), < 0 up (footer shown). */
    private int mSpinner;
    private ValueAnimator mReboundAnimator;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;

    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;
    private boolean mDraggingDown;
    private RecyclerView mWatchedRecyclerView;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().bringToFront();
        }
        watchContent();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContentView == null && !isHeaderOrFooter(child)) {
            mContentView = child;
            watchContent();
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContentView) {
            mContentView = null;
        }
    }

    private boolean isHeaderOrFooter(View child) {
        return (mRefreshHeader != null && child == mRefreshHeader.getView())
                || (mRefreshFooter != null && child == mRefreshFooter.getView())
                || child instanceof RefreshHeader || child instanceof RefreshFooter;
    }

    /** A RecyclerView content loads more by itself when scrolled to its end (auto load more). */
    private void watchContent() {
        if (!(mContentView instanceof RecyclerView) || mWatchedRecyclerView == mContentView) {
            return;
        }
        mWatchedRecyclerView = (RecyclerView) mContentView;
        mWatchedRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mEnableAutoLoadMore && canLoadMore() && !recyclerView.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        });
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        addEdgeView(header);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (mNoMoreData) {
            footer.setNoMoreData(true);
        }
        addEdgeView(footer);
        return this;
    }

    private void addEdgeView(RefreshInternal internal) {
        View view = internal.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Behind the content, so a FixedBehind header is uncovered as the content moves away.
        addView(view, 0, params);
        if (mPrimaryColors != null) {
            internal.setPrimaryColors(mPrimaryColors);
        }
    }

    private RefreshHeader header() {
        if (mRefreshHeader == null) {
            setRefreshHeader(new PlainRefreshView(getContext(), true));
        }
        return mRefreshHeader;
    }

    private RefreshFooter footer() {
        if (mRefreshFooter == null) {
            setRefreshFooter(new PlainRefreshView(getContext(), false));
        }
        return mRefreshFooter;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams params = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, horizontalPadding, params.width);
            if (child == mContentView) {
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
                child.measure(childWidthSpec, childHeightSpec);
                contentWidth = child.getMeasuredWidth();
                contentHeight = child.getMeasuredHeight();
            } else {
                int childHeightSpec = params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + horizontalPadding, widthMeasureSpec),
                resolveSize(contentHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContentView != null && mContentView.getVisibility() != GONE) {
            contentBottom = top + mContentView.getMeasuredHeight();
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), contentBottom);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mContentView || child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, contentBottom, left + child.getMeasuredWidth(), contentBottom + child.getMeasuredHeight());
            } else if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        moveSpinner(mSpinner, false);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private int headerHeight() {
        int height = mRefreshHeader == null ? 0 : mRefreshHeader.getView().getMeasuredHeight();
        return height > 0 ? height : defaultEdgeHeight();
    }

    private int footerHeight() {
        int height = mRefreshFooter == null ? 0 : mRefreshFooter.getView().getMeasuredHeight();
        return height > 0 ? height : defaultEdgeHeight();
    }

    private int defaultEdgeHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    // ---------------------------------------------------------------- dragging

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    if (dy > 0 && canStartRefreshDrag()) {
                        startDrag(ev, true);
                    } else if (dy < 0 && canLoadMore() && !canScroll(1)) {
                        startDrag(ev, false);
                    }
                }
                if (mDragging) {
                    drag(ev.getY() - mTouchY);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canStartRefreshDrag() {
        return isEnabled() && mEnableRefresh && mState == RefreshState.None && !canScroll(-1);
    }

    private boolean canLoadMore() {
        return isEnabled() && mEnableLoadMore && !mNoMoreData && mState == RefreshState.None;
    }

    private void startDrag(MotionEvent ev, boolean down) {
        mDragging = true;
        mDraggingDown = down;
        mTouchY = ev.getY();
        // The content stops following this gesture: the layout moves it from here on.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
        if (down) {
            header();
            setState(RefreshState.PullDownToRefresh);
        } else {
            footer();
            setState(RefreshState.PullUpToLoad);
        }
    }

    private void drag(float dy) {
        if (mDraggingDown) {
            int max = (int) (headerHeight() * mHeaderMaxDragRate);
            int spinner = (int) Math.min(Math.max(0, dy * DRAG_RATE), max);
            moveSpinner(spinner, true);
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int max = (int) (footerHeight() * mFooterMaxDragRate);
            int spinner = (int) -Math.min(Math.max(0, -dy * DRAG_RATE), max);
            moveSpinner(spinner, true);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else {
            animateSpinner(0, () -> setState(RefreshState.None));
        }
    }

    /** Whether the scrolling view inside the content can still scroll that way (-1 up, 1 down). */
    private boolean canScroll(int direction) {
        View target = findScrollingView(mContentView);
        return target != null && target.canScrollVertically(direction);
    }

    private static View findScrollingView(View content) {
        if (content == null) {
            return null;
        }
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (view.getVisibility() == VISIBLE && (view instanceof AbsListView || view instanceof ScrollView
                    || view instanceof ScrollingView || view instanceof NestedScrollingChild || view instanceof WebView)) {
                return view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return content;
    }

    // ---------------------------------------------------------------- moving and states

    private void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        if (mContentView != null) {
            mContentView.setTranslationY(spinner);
        }
        if (mRefreshHeader != null) {
            View view = mRefreshHeader.getView();
            int height = headerHeight();
            int offset = Math.max(spinner, 0);
            view.setTranslationY(mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind ? height : offset);
            if (spinner >= 0) {
                int maxDragHeight = (int) (height * mHeaderMaxDragRate);
                mRefreshHeader.onMoving(isDragging, offset / (float) height, offset, height, maxDragHeight);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, offset / (float) height, offset, height, maxDragHeight);
                }
            }
        }
        if (mRefreshFooter != null) {
            View view = mRefreshFooter.getView();
            int height = footerHeight();
            int offset = Math.max(-spinner, 0);
            view.setTranslationY(mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedBehind ? -height : -offset);
            if (spinner <= 0) {
                mRefreshFooter.onMoving(isDragging, offset / (float) height, offset, height, (int) (height * mFooterMaxDragRate));
            }
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mReboundAnimator != null) {
            mReboundAnimator.removeAllListeners();
            mReboundAnimator.cancel();
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(REBOUND_DURATION);
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animator) {
                    mReboundAnimator = null;
                }
                if (end != null) {
                    end.run();
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    private void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
    }

    private void startRefresh() {
        final RefreshHeader header = header();
        final int height = headerHeight();
        final int maxDragHeight = (int) (height * mHeaderMaxDragRate);
        setState(RefreshState.RefreshReleased);
        header.onReleased(this, height, maxDragHeight);
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderReleased(header, height, maxDragHeight);
        }
        animateSpinner(height, () -> {
            if (mState != RefreshState.RefreshReleased) {
                return;
            }
            setState(RefreshState.Refreshing);
            header.onStartAnimator(this, height, maxDragHeight);
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        final RefreshFooter footer = footer();
        final int height = footerHeight();
        final int maxDragHeight = (int) (height * mFooterMaxDragRate);
        setState(RefreshState.LoadReleased);
        footer.onReleased(this, height, maxDragHeight);
        animateSpinner(-height, () -> {
            if (mState != RefreshState.LoadReleased) {
                return;
            }
            setState(RefreshState.Loading);
            footer.onStartAnimator(this, height, maxDragHeight);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        header();
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    // ---------------------------------------------------------------- finishing

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** After delayed ms the header shows the result, then closes; nothing happens unless refreshing. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
                return;
            }
            setState(RefreshState.RefreshFinish);
            int keep = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
            postDelayed(() -> animateSpinner(0, () -> {
                if (mState == RefreshState.RefreshFinish) {
                    setState(RefreshState.None);
                }
            }), Math.max(keep, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    /** After delayed ms the footer shows the result, then closes; noMoreData stops further loading. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                return;
            }
            setState(RefreshState.LoadFinish);
            int keep = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
            if (noMoreData) {
                setNoMoreData(true);
            }
            postDelayed(() -> animateSpinner(0, () -> {
                if (mState == RefreshState.LoadFinish) {
                    setState(RefreshState.None);
                }
            }), Math.max(keep, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    // ---------------------------------------------------------------- settings and listeners

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    /** Pulls are taken from the touch stream before the content sees it, nested or not. */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(primaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(primaryColors);
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** A load-more listener turns loading more on, unless the caller switched it themselves. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    /** The header (footer) used when the caller gives none: one line of text per state. */
    private static final class PlainRefreshView extends InternalAbstract implements RefreshHeader, RefreshFooter {
        private final boolean isHeader;
        private final TextView text;
        private boolean noMoreData;

        PlainRefreshView(Context context, boolean isHeader) {
            super(context, null, 0);
            this.isHeader = isHeader;
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int height = (int) (60 * context.getResources().getDisplayMetrics().density);
            addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    text.setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    text.setText("释放立即刷新");
                    break;
                case Refreshing:
                    text.setText("正在刷新...");
                    break;
                case RefreshFinish:
                    text.setText("刷新完成");
                    break;
                case PullUpToLoad:
                    text.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
                    break;
                case ReleaseToLoad:
                    text.setText("释放立即加载");
                    break;
                case Loading:
                    text.setText("正在加载...");
                    break;
                case LoadFinish:
                    text.setText(noMoreData ? "没有更多数据了" : "加载完成");
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            return !isHeader;
        }
    }
}
