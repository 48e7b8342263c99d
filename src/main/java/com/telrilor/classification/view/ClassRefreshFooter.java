/*
 * Acts as a load-more footer for a SmartRefreshLayout that draws nothing of its own and only
 * relays events. Every drag movement is passed, after the base handling, to an optional moving
 * listener. Seven exact old-to-new state transitions are reported as just the new state to the
 * public movingCallBback field. Transitions not in that list reach neither listener, and the
 * no-more-data flag is ignored.
 */
package com.telrilor.classification.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassRefreshFooter extends InternalAbstract implements RefreshFooter {


    /**
     * Optional; while null, drag movement is handled by the base class only.
     */
    private HeaderRefreshOnMoveingListener headerRefreshOnMoveingListener;

    /**
     * Both shorter constructors chain to the three-argument one with null attributes and style 0.
     */
    public ClassRefreshFooter(Context context) {
        this(context, null);
    }

    public ClassRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onReleased(RefreshLayout refreshLayout, int footerHeight, int extendHeight) {
        super.onReleased(refreshLayout, footerHeight, extendHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        // Each check matches one exact pair, and the callback gets only the new state. A listener
        // therefore cannot tell PullUpToLoad reached from None apart from PullUpToLoad reached by
        // backing off from ReleaseToLoad below.
        if (oldState == RefreshState.None && newState == RefreshState.PullUpToLoad) {
            // The field is read on every change, so the callback can be set or cleared at any
            // time.
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.PullUpToLoad);
            }
        }

        if (oldState == RefreshState.PullUpToLoad && newState == RefreshState.ReleaseToLoad) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.ReleaseToLoad);
            }
        }

        if (oldState == RefreshState.ReleaseToLoad && newState == RefreshState.LoadReleased) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.LoadReleased);
            }
        }

        if (oldState == RefreshState.ReleaseToLoad && newState == RefreshState.PullUpToLoad) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.PullUpToLoad);
            }
        }

        if (oldState == RefreshState.LoadReleased && newState == RefreshState.Loading) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.Loading);
            }
        }

        if (oldState == RefreshState.Loading && newState == RefreshState.LoadFinish) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.LoadFinish);
            }
        }

        // Closes the reported cycle None, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading,
        // LoadFinish, None.
        if (oldState == RefreshState.LoadFinish && newState == RefreshState.None) {
            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.None);
            }
        }

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        if (headerRefreshOnMoveingListener != null) {
            headerRefreshOnMoveingListener.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        }

    }

    public void setHeaderRefreshOnMoveingListener(HeaderRefreshOnMoveingListener onMoveingListener) {
        this.headerRefreshOnMoveingListener = onMoveingListener;
    }

    /**
     * The flag is ignored and false is always returned, so this footer keeps no no-more-data
     * state.
     */
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
    }

    /**
     * Public with no setter; callers assign it directly, and null disables state reporting.
     */
    public MovingCallBback movingCallBback;

    public interface MovingCallBback {
        void onStateChanged(RefreshState state);
    }
}
