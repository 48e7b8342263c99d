/*
 * Ends an IM session by logging out of the NIM UI kit, then clearing chat-room state, caches, sync
 * status and drag state, and zeroing the app badge.
 */
package com.netease.nim.imlib.login;

import com.netease.nim.imlib.IMCache;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.chatroom.helper.ChatRoomHelper2;
import com.netease.nim.imlib.common.badger.Badger;
import com.netease.nim.imlib.common.ui.drop.DropManager;
import com.netease.nim.imlib.plugin.LoginSyncDataStatusObserver;

/**
 * 注销工具类。处理注销逻辑，使调用处尽量简洁
 */
public class LogoutHelper {

    /**
     * 一般注销流程
     */
    public static void logout() {
        // 云信登出
        NimUIKit.logout();
        // 清理缓存 & 注销监听 & 清除状态
        ChatRoomHelper2.logout();
        IMCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
        // Zero clears the launcher badge count.
        Badger.updateBadgerCount(0);
    }
}
