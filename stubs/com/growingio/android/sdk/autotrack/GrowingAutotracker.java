/*
 * Stand-in for the GrowingIO autotracker SDK (com.growingio.android.sdk.autotrack.GrowingAutotracker),
 * plain: an analytics SDK that would send events and the login user to GrowingIO's collector. There
 * is no collector here, so nothing is recorded or sent.
 */
package com.growingio.android.sdk.autotrack;

import java.util.Map;

public class GrowingAutotracker {
    private static final GrowingAutotracker INSTANCE = new GrowingAutotracker();

    public static GrowingAutotracker get() {
        return INSTANCE;
    }

    public void trackCustomEvent(String eventName, Map<String, String> attributes) {
    }

    public void setLoginUserId(String userId) {
    }

    public void cleanLoginUserId() {
    }

    public void setLoginUserAttributes(Map<String, String> attributes) {
    }

    public void setDataCollectionEnabled(boolean enabled) {
    }
}
