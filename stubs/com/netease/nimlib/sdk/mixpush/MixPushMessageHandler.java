/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.mixpush.MixPushMessageHandler: the app's
 * handler for a tap on a vendor push notification (payload map) and for clearing such
 * notifications; true means the app handled it.
 */
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}
