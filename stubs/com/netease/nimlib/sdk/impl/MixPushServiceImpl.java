/*
 * Stand-in for the NetEase NIM SDK's mix-push service: keeps the push switch and the no-disturb hours
 * in memory (no push service is reachable, so nothing is pushed).
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;

final class MixPushServiceImpl implements MixPushService {
    static final MixPushServiceImpl INSTANCE = new MixPushServiceImpl();

    private boolean enabled = true;
    private boolean noDisturb;
    private String noDisturbStart;
    private String noDisturbStop;

    @Override
    public synchronized InvocationFuture<Void> enable(boolean enable) {
        enabled = enable;
        return Future.success(null);
    }

    @Override
    public synchronized boolean isEnable() {
        return enabled;
    }

    @Override
    public synchronized boolean isPushNoDisturbConfigExist() {
        return noDisturbStart != null;
    }

    @Override
    public synchronized InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime) {
        noDisturb = open;
        noDisturbStart = startTime;
        noDisturbStop = stopTime;
        return Future.success(null);
    }
}
