/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.api.RefreshInternal): what a
 * SmartRefreshLayout tells its header or footer while it is pulled, released, refreshing or loading,
 * and finished.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /**
     * @param percent       offset / height
     * @param offset        how far it is pulled out, px
     * @param height        its own height, px
     * @param maxDragHeight the farthest it can be pulled, px
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** Let go past its height: the layout is about to refresh (load). */
    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh (load) has started. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** The refresh (load) is finished; returns how many ms to keep it shown before it closes. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
