package com.telrilor.library.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.listener.OnPagerListener;

/**
 * A list that moves one full page at a time, as the short videos do: it snaps to a page and tells
 * its listener which page it settled on, which page left the screen and which is being dragged.
 */
public class VideoPagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPagerListener onPagerListener;
    private RecyclerView recyclerView;
    private boolean initCompleted;

    public VideoPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnPagerListener onPagerListener) {
        this.onPagerListener = onPagerListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            snapHelper.attachToRecyclerView(view);
        }
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!initCompleted && getChildCount() > 0 && onPagerListener != null) {
            initCompleted = true;
            onPagerListener.onInitComplete();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (onPagerListener == null) {
            return;
        }
        View view = snapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            onPagerListener.onPageSelected(position, view);
        } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            onPagerListener.onPageDrag(position, view);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (onPagerListener != null && recyclerView != null) {
            onPagerListener.onPageRelease(recyclerView.getChildAdapterPosition(view), view);
        }
    }
}
