/*
 * Drag-to-clear of the unread bubbles in the IM lists. The lists that register bubbles are not in the
 * build yet, so destroy (on logout) has no bubbles to release so far.
 */
package com.netease.nim.imlib.common.ui.drop;

public class DropManager {
    private static final DropManager instance = new DropManager();

    public static DropManager getInstance() {
        return instance;
    }

    public void destroy() {
        // 未读气泡的拖拽层随会话列表加入构建
    }
}
