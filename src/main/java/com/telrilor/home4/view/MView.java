/*
 * What a view that follows the home page's refresh header receives: its pull, release and finish.
 */
package com.telrilor.home4.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface MView {
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight);

    void onFinish(RefreshLayout refreshLayout, boolean success);
}
