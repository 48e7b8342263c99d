/*
 * Refresh header for the home page that keeps the white style of LyfRefreshHeaderV2 and forwards
 * pull events to an optional MView and an optional IsRefresh listener. Every onMoving call reports
 * refresh(true) and onFinish reports refresh(false), so the host can tell when the header is
 * pulled or refreshing. Each forward is skipped while its target is unset.
 */
package com.telrilor.home4.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telrilor.library.refresh.LyfRefreshHeaderV2;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class HomeClassicsHeader extends LyfRefreshHeaderV2 {
    MView mView;

    /**
     * Receives true on every movement callback, so repeated true values arrive, and false once
     * when refreshing finishes.
     */
    IsRefresh isRefresh;
    public interface IsRefresh {
        void refresh(boolean isRefresh);
    }

    public void setIsRefresh(IsRefresh isRefresh) {
        this.isRefresh = isRefresh;
    }

    public HomeClassicsHeader(Context context) {
        super(context);
    }

    public HomeClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isWhite() {
        // Returns true unconditionally to the base header's white check.
        return true;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (mView != null) {
            mView.onMoving(isDragging, percent, offset, height, maxDragHeight);

        }
        if (isRefresh != null) {
            isRefresh.refresh(true);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Listeners run before the super call, whose return value is passed back unchanged.
        if (mView != null) {
            mView.onFinish(refreshLayout, success);
        }
        if (isRefresh != null) {
            isRefresh.refresh(false);
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        if (mView != null) {
            mView.onReleased(refreshLayout, height, maxDragHeight);

        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only defers to the base class; state changes are not forwarded to mView or isRefresh.
        super.onStateChanged(refreshLayout, oldState, newState);
    }

    public void setmView(MView mView) {
        this.mView = mView;
    }
}
