/*
 * A SmartRefreshLayout footer with no content of its own that passes pull-up progress and load
 * state changes on to outside listeners. onMoving hands every drag update, unchanged, to an
 * optional HeaderRefreshOnMoveingListener. onStateChanged passes only certain old-to-new state
 * pairs of the load cycle to an optional MovingCallBback, and reports just the new state. Each
 * call checks both listeners for null, so they can be set or cleared at any time.
 */
package com.telrilor.takeout2.homepager2.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class ClassTakeoutRefreshFooter extends InternalAbstract implements RefreshFooter {


    /**商品列表*/
    private RecyclerView mGoodsRv;
    /**
     * Public field that callers assign directly; it hears only the transitions matched in
     * onStateChanged, and while it is null nothing is reported.
     */
    public   MovingCallBback movingCallBback;

    public void setGoodsRv(RecyclerView goodsRv) {
        mGoodsRv = goodsRv;
    }

    public ClassTakeoutRefreshFooter(Context context) {
        this(context, null);
    }

    public ClassTakeoutRefreshFooter(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassTakeoutRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 without doing any finish work of its own, whatever the success flag says.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {

        return 0;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Always returns false and keeps no no-more-data state here.
        return false;
    }

    /**
     * Optional receiver of raw drag updates, set through setHeaderRefreshOnMoveingListener.
     */
    private HeaderRefreshOnMoveingListener headerRefreshOnMoveingListener;
    public interface HeaderRefreshOnMoveingListener {
        void onMoving(boolean isDragging, float percent, int offset, int height,
                      int maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The base class handles the move first, so the listener sees the values only after the
        // footer's own processing.
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (headerRefreshOnMoveingListener != null) {
            headerRefreshOnMoveingListener.onMoving(isDragging,percent,offset,height,maxDragHeight);
        }
    }

    @Override
    public void onReleased( RefreshLayout refreshLayout,  int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
    }
    /**
     * 状态改变
     * */
    public interface  MovingCallBback{
        void  onStateChanged(RefreshState newState);
    }
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Each branch matches one exact old-to-new pair. A pair not listed, such as PullUpToLoad
        // going straight back to None, reaches no callback, so the listener can only follow the
        // normal path: None, PullUpToLoad, ReleaseToLoad, LoadReleased, Loading, LoadFinish, None.
        super.onStateChanged(refreshLayout, oldState, newState);
        if (oldState==RefreshState.None&&newState==RefreshState.PullUpToLoad){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.PullUpToLoad);
            }
        }
        if (oldState==RefreshState.PullUpToLoad&&newState==RefreshState.ReleaseToLoad){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.ReleaseToLoad);
            }
        }
        if (oldState==RefreshState.ReleaseToLoad&&newState==RefreshState.LoadReleased){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.LoadReleased);
            }

        }

        // Covers the user dragging back under the release threshold before letting go, so the
        // listener returns to the pull state.
        if (oldState==RefreshState.ReleaseToLoad&&newState==RefreshState.PullUpToLoad){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.PullUpToLoad);
            }
        }


        if (oldState==RefreshState.LoadReleased&&newState==RefreshState.Loading){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.Loading);
            }

        }
        if (oldState==RefreshState.Loading&&newState==RefreshState.LoadFinish) {

            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.LoadFinish);
            }
        }
        if (oldState==RefreshState.LoadFinish&&newState==RefreshState.None){
            if (null != movingCallBback) {
                movingCallBback.onStateChanged(RefreshState.None);
            }
        }
    }

    /**
     * 往上拉刷新监听
     * */
    public void setHeaderRefreshOnMoveingListener(  HeaderRefreshOnMoveingListener listener) {
        this.headerRefreshOnMoveingListener = listener;
    }
}
