/*
 * Stand-in for the NetEase NIM SDK's lifecycle observer service: tells its observers once the main
 * process has finished NIMClient.initSDK; an observer registered after that is told at once.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;

final class LifecycleServiceImpl implements SdkLifecycleObserver {
    static final LifecycleServiceImpl INSTANCE = new LifecycleServiceImpl();

    private final ObserverSet<Boolean> initObservers = new ObserverSet<>();

    @Override
    public void observeMainProcessInitCompleteResult(final Observer<Boolean> observer, boolean register) {
        initObservers.register(observer, register);
        if (register && observer != null && SdkCore.mainProcessInitDone) {
            SdkCore.post(() -> observer.onEvent(true));
        }
    }

    void notifyInit(boolean done) {
        initObservers.notifyAll(done);
    }
}
