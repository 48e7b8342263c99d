package com.alibaba.mobileim;

import android.content.Context;

/** Stand-in for OpenIM's entry (see YWIMKit): one kit a user. */
public class YWAPI {

    private static final java.util.Map<String, YWIMKit> kits = new java.util.HashMap<>();

    public static void init(Context context, String appKey) {
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return kits.computeIfAbsent(userId + "@" + appKey, k -> new YWIMKit(userId));
    }
}
