/*
 * The phone's location for the IM (nearby people): the system's last known location and its
 * updates, told to the listener. Without a location fix (no GPS on this host) nothing is told.
 */
package com.netease.nim.imlib.location.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.netease.nim.imlib.location.model.NimLocation;

public class NimLocationManager implements LocationListener {
    public interface NimLocationListener {
        void onLocationChanged(NimLocation location);
    }

    private final LocationManager locationManager;
    private final NimLocationListener listener;

    public NimLocationManager(Context context, NimLocationListener listener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public Location getLastKnownLocation() {
        try {
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressLint("MissingPermission")
    public void request() {
        try {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 30000, 100, this);
        } catch (RuntimeException e) {
            // 没有定位权限或定位服务
        }
    }

    public void stop() {
        locationManager.removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            listener.onLocationChanged(new NimLocation(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
