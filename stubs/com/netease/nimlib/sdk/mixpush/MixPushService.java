/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushService: the switch of the
 * phone makers' push and its no-disturb hours. No push service is reachable here: the settings are
 * kept in memory and nothing is ever pushed.
 */
package com.netease.nimlib.sdk.mixpush;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isEnable();

    boolean isPushNoDisturbConfigExist();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean open, String startTime, String stopTime);
}
