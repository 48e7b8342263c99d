/*
 * Whether the data sync the NIM SDK runs after a login has finished; reset (on logout) makes the
 * next login start unsynced.
 */
package com.netease.nim.imlib.plugin;

public class LoginSyncDataStatusObserver {
    private static final LoginSyncDataStatusObserver instance = new LoginSyncDataStatusObserver();

    private boolean syncCompleted;

    public static LoginSyncDataStatusObserver getInstance() {
        return instance;
    }

    public void reset() {
        syncCompleted = false;
    }
}
