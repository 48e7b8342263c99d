/*
 * A list row whose content view slides sideways over a menu view (such as a delete button) laid
 * under it at the tracked edge: 1 the left, 2 the right. A release past half of the menu keeps it
 * open, any other release closes it.
 */
package com.telrilor.library.view.cartView;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DragLinearLayout extends FrameLayout {

    private int mTrackingEdges = 2;
    private View contentView, menuView;
    private float downX, startTranslation;
    private boolean dragging;

    public DragLinearLayout(Context context) {
        super(context);
    }

    public void setmTrackingEdges(int trackingEdges) {
        mTrackingEdges = trackingEdges;
    }

    public void initView(View contentView, View menuView) {
        this.contentView = contentView;
        this.menuView = menuView;
        addView(menuView, new LayoutParams(menuView.getLayoutParams().width, ViewGroup.LayoutParams.MATCH_PARENT,
                mTrackingEdges == 1 ? Gravity.START : Gravity.END));
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private float open() {
        return mTrackingEdges == 1 ? menuView.getWidth() : -menuView.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startTranslation = contentView.getTranslationX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float open = open();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float x = startTranslation + ev.getX() - downX;
            contentView.setTranslationX(open < 0 ? Math.max(open, Math.min(0, x)) : Math.min(open, Math.max(0, x)));
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean keepOpen = Math.abs(contentView.getTranslationX()) > Math.abs(open) / 2;
            contentView.animate().translationX(keepOpen ? open : 0).setDuration(200).start();
            dragging = false;
        }
        return true;
    }
}
