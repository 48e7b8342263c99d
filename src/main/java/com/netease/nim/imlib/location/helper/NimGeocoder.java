/*
 * Turns coordinates into an address with the system geocoder and tells the listener.
 */
package com.netease.nim.imlib.location.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.netease.nim.imlib.location.model.NimLocation;

import java.io.IOException;
import java.util.List;

public class NimGeocoder {
    public interface NimGeocoderListener {
        void onGeoCoderResult(NimLocation location);
    }

    private Context context;
    private NimGeocoderListener listener;

    public NimGeocoder(Context context, NimGeocoderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void queryAddressNow(double latitude, double longitude) {
        NimLocation location = new NimLocation(latitude, longitude);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                location.setFullAddr(addresses.get(0).getAddressLine(0));
            }
        } catch (IOException | RuntimeException e) {
            // 没有地理编码服务时只有坐标
        }
        if (listener != null) {
            listener.onGeoCoderResult(location);
        }
    }

    public void destroy() {
        listener = null;
        context = null;
    }
}
