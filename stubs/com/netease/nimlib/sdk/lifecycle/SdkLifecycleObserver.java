/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver: tells
 * its observers (true) once NIMClient.initSDK has finished in the main process; an observer
 * registered after that is told at once.
 */
package com.netease.nimlib.sdk.lifecycle;

import com.netease.nimlib.sdk.Observer;

public interface SdkLifecycleObserver {
    void observeMainProcessInitCompleteResult(Observer<Boolean> observer, boolean register);
}
