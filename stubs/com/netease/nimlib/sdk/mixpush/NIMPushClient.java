/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.mixpush.NIMPushClient (a push SDK:
 * plain stand-in). It keeps the registered MixPushMessageHandler; no vendor push arrives here.
 */
package com.netease.nimlib.sdk.mixpush;

public class NIMPushClient {
    private static MixPushMessageHandler handler;

    public static void registerMixPushMessageHandler(MixPushMessageHandler messageHandler) {
        handler = messageHandler;
    }
}
