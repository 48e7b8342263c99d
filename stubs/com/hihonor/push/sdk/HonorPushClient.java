/*
 * Stand-in for the Honor push SDK (com.hihonor.push.sdk.HonorPushClient), plain: the real SDK
 * registers the device with Honor's push service, which only exists on Honor phones. Nothing is
 * registered here, so no Honor push arrives.
 */
package com.hihonor.push.sdk;

import android.content.Context;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean isAutoInit) {
    }
}
