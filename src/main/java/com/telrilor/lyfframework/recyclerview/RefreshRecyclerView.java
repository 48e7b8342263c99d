/*
 * The older screens' list: a RecyclerView that RecyclerViewManager fills. Pulled down at its top it
 * tells its pull-down listener, scrolled to its end its load-more listener; one refresh runs at a
 * time, until the screen calls onRefreshCompleted.
 */
package com.telrilor.lyfframework.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.lyfframework.recyclerview.listener.OnLoadMoreListener;
import com.telrilor.lyfframework.recyclerview.listener.OnPullDownListener;

public class RefreshRecyclerView extends RecyclerView {
    /** The list itself, under the name the older screens reach it by. */
    public final RecyclerView mRecyclerView = this;
    private OnPullDownListener mOnPullDownListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mRefreshing;
    private float mDownY;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !canScrollVertically(1) && !mRefreshing && mOnLoadMoreListener != null) {
                    mRefreshing = true;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnPullDownListener(OnPullDownListener listener) {
        mOnPullDownListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && e.getY() - mDownY > getHeight() / 4f
                && !canScrollVertically(-1) && !mRefreshing && mOnPullDownListener != null) {
            mRefreshing = true;
            mOnPullDownListener.onPullDown();
        }
        return super.onTouchEvent(e);
    }

    /** The screen's refresh is done: the next pull or end of list starts another. */
    public void onRefreshCompleted() {
        mRefreshing = false;
    }
}
