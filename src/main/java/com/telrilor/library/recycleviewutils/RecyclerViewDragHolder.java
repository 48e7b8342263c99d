/*
 * A swipe-to-reveal list row. The row is a container holding a background view (the actions, such
 * as collect and delete) under a top view (the row content). Dragging the top view sideways
 * uncovers the background up to its width; a release past half of it keeps the row open, any
 * other release closes it. Subclasses find their child views in initView, which the constructor
 * calls with the container. getDragViewHolder is the holder the list keeps, and getHolder leads
 * from that holder back to this object.
 */
package com.telrilor.library.recycleviewutils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class RecyclerViewDragHolder {

    /**
     * The background sits at the left edge and the top view moves right to show it.
     */
    public static final int EDGE_LEFT = 1;
    /**
     * The background sits at the right edge and the top view moves left to show it.
     */
    public static final int EDGE_RIGHT = 2;

    protected Context context;
    private final View bgView;
    private final View topView;
    private final int edge;
    private final SwipeLayout swipeLayout;
    private final DragViewHolder dragViewHolder;
    private int bgWidth;

    public RecyclerViewDragHolder(Context context, View bgView, View topView, int edge) {
        this.context = context;
        this.bgView = bgView;
        this.topView = topView;
        this.edge = edge;
        swipeLayout = new SwipeLayout(context);
        swipeLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                bgView.getLayoutParams() != null ? bgView.getLayoutParams().width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        bgParams.gravity = edge == EDGE_LEFT ? android.view.Gravity.START : android.view.Gravity.END;
        swipeLayout.addView(bgView, bgParams);
        swipeLayout.addView(topView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dragViewHolder = new DragViewHolder(swipeLayout, this);
        initView(swipeLayout);
    }

    /**
     * Looks up the row's child views in the container (background and top view).
     */
    public abstract void initView(View view);

    /**
     * The holder to hand to the list; its itemView is the container.
     */
    public RecyclerView.ViewHolder getDragViewHolder() {
        return dragViewHolder;
    }

    /**
     * The drag holder behind a list holder made by getDragViewHolder, or null for another holder.
     */
    public static RecyclerViewDragHolder getHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof DragViewHolder) {
            return ((DragViewHolder) holder).owner;
        }
        return null;
    }

    /**
     * Slides the top view back over the background.
     */
    public void close() {
        topView.animate().translationX(0).setDuration(200).start();
    }

    /**
     * Measures the background again, for after its contents changed (a longer label makes it wider).
     */
    public void recalculateBgViewWidth() {
        bgView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bgWidth = bgView.getMeasuredWidth();
    }

    private int openOffset() {
        if (bgWidth <= 0) {
            bgWidth = bgView.getWidth() > 0 ? bgView.getWidth() : bgView.getMeasuredWidth();
        }
        return edge == EDGE_LEFT ? bgWidth : -bgWidth;
    }

    private float clamp(float x) {
        int open = openOffset();
        return open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x));
    }

    static class DragViewHolder extends BaseViewHolder {
        final RecyclerViewDragHolder owner;

        DragViewHolder(View view, RecyclerViewDragHolder owner) {
            super(view);
            this.owner = owner;
        }
    }

    private class SwipeLayout extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;
        private float startTranslation;
        private boolean dragging;

        SwipeLayout(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downY = ev.getY();
                    startTranslation = topView.getTranslationX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getX() - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                case MotionEvent.ACTION_MOVE:
                    topView.setTranslationX(clamp(startTranslation + ev.getX() - downX));
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int open = openOffset();
                    boolean keepOpen = open != 0 && Math.abs(topView.getTranslationX()) > Math.abs(open) / 2f;
                    topView.animate().translationX(keepOpen ? open : 0).setDuration(200).start();
                    dragging = false;
                    return true;
                default:
                    return super.onTouchEvent(ev);
            }
        }
    }
}
