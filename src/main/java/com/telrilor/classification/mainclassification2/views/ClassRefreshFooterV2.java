/*
 * A refresh footer with no view of its own that only relays events from a SmartRefreshLayout to
 * two optional callbacks. Drag progress in onMoving is passed on unchanged to
 * headerRefreshOnMoveingListener after the base class handles it. onStateChanged filters the
 * layout's load-more transitions and reports only the new state of a fixed set of them to
 * movingCallBback, so the host can draw its own load-more feedback.
 */
package com.telrilor.classification.mainclassification2.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassRefreshFooterV2 extends InternalAbstract implements RefreshFooter {

    private RecyclerView mGoodsRv;
    /**
     * Public and null by default; assign it directly to receive load-more state changes.
     */
    public MovingCallBback movingCallBback;

    public ClassRefreshFooterV2(Context context) {
        this(context, null);
    }

    public ClassRefreshFooterV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassRefreshFooterV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGoodsRv(RecyclerView rv) {
        this.mGoodsRv = rv;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Zero asks the layout for no extra finish-animation time.
        return 0;
    }


    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // false tells the layout this footer does not handle the no-more-data state.
        return false;
    }

    /**
     * Receives every onMoving call; while it is null, drag progress is not forwarded.
     */
    private HeaderRefreshOnMoveingListener headerRefreshOnMoveingListener;

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (headerRefreshOnMoveingListener != null) {
            headerRefreshOnMoveingListener.onMoving(isDragging, percent, offset, height, maxDragHeight);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }

    /**
     * Each matching old/new pair forwards newState, and any pair not listed below is dropped.
     * PullUpToLoad is reported from both None and ReleaseToLoad, so dragging back under the
     * release threshold reports the pull state again.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);

        if (oldState == RefreshState.None && newState == RefreshState.PullUpToLoad) {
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


        // A full load cycle reports, in order, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading,
        // LoadFinish and None.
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


        if (oldState == RefreshState.LoadFinish && newState == RefreshState.None) {

            if (movingCallBback != null) {
                movingCallBback.onStateChanged(RefreshState.None);
            }
        }


    }

    public void setHeaderRefreshOnMoveingListener(HeaderRefreshOnMoveingListener headerRefreshOnMoveingListener) {
        this.headerRefreshOnMoveingListener = headerRefreshOnMoveingListener;
    }

    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
    }

    public interface MovingCallBback {
        void onStateChanged(RefreshState newState);
    }
}
