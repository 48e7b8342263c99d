/*
 * Contract for location: requestLocation reports its result through Callback, and openMap shows a
 * given coordinate and address.
 */
package com.netease.nim.imlib.plugin;

import android.content.Context;

public interface LocationProvider {
    interface Callback {
        /**
         * Gives coordinates plus a short and a detailed address.
         */
        void onSuccess(double latitude, double longitude, String address, String detailAddress);
    }

    void requestLocation(Context context, Callback callback);

    void openMap(Context context, double latitude, double longitude, String address);
}
