/*
 * Stand-in for the OPPO (HeyTap) push SDK (com.heytap.msp.push.HeytapPushManager), plain: the real
 * SDK registers the device with OPPO's push service, which only exists on OPPO phones. Nothing is
 * registered here, so no OPPO push arrives.
 */
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }
}
