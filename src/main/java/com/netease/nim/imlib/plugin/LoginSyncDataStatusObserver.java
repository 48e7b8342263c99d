/*
 * Whether the data sync the NIM SDK runs after a login has finished; reset (on logout) makes the
 * next login start unsynced.
 */
package com.netease.nim.imlib.plugin;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean syncCompleted;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    /**
     * 同步已完成时返回 true；否则 observer 在同步完成时被调用一次（登录成功后，SDK 的数据即已同步）
     */
    public boolean observeSyncDataCompletedEvent(final Observer<Void> observer) {
        if (syncCompleted || NIMClient.getStatus() == StatusCode.LOGINED) {
            syncCompleted = true;
            return true;
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                if (status == StatusCode.LOGINED) {
                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
                    syncCompleted = true;
                    observer.onEvent(null);
                }
            }
        }, true);
        return false;
    }

    public void reset() {
        syncCompleted = false;
    }
}
