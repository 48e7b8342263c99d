/*
 * Process-wide singleton that wraps an anonymous LocationManager subclass and fans out its
 * results. When that subclass gets a fix in notifyLocation, it first stores it in GlobalLocation.
 * It then calls every registered listener in registration order, and finally hands the fix to
 * saveLanAndLon. The start methods only forward to the wrapped manager. The listener list is an
 * unsynchronized ArrayList shared by register, unregister and notify calls.
 */
package com.telrilor.library.helper.location;

import android.app.Activity;

import com.telrilor.library.helper.location.bean.MapLocation;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 实现功能：全局定位信息Manager
 */
public class GlobalLocationManager {

    private static GlobalLocationManager instance;

    private LocationManager locationManager;

    /**
     * Holds each listener at most once, kept in the order added.
     */
    private ArrayList<GlobalLocationListener> globalLocationListeners = new ArrayList<>();

    private GlobalLocationManager() {
        if (this.locationManager != null) {
            return;
        }
        this.locationManager = new LocationManager() {
            @Override
            public boolean uploadToServer() {
                return true;
            }

            @Override
            void notifyLocation(MapLocation location) {
                // GlobalLocation is updated first, so listeners that read GlobalLocation inside
                // their callback already see the new fix.
                GlobalLocation.getInstance().updateLocation(location);
                Iterator<GlobalLocationListener> iterator = new ArrayList<>(GlobalLocationManager.this.globalLocationListeners).iterator();

                // The loop walks a copy of the list, so a callback may add or remove listeners;
                // such changes take effect from the next fix.
                while (iterator.hasNext()) {
                    GlobalLocationListener listener = iterator.next();
                    listener.onGlobalLocationChanged(location);
                }
                GlobalLocationManager.this.locationManager.saveLanAndLon(location);
            }
        };
    }

    public static GlobalLocationManager getInstance() {
        synchronized (GlobalLocationManager.class) {
            if (instance == null) {
                instance = new GlobalLocationManager();
            }

            return instance;
        }
    }

    public void startLocationByGD(Activity activity, LocationManager.RequestPermissionListener listener) {
        if (this.locationManager != null) {
            this.locationManager.startLocationByGD(activity, listener);
        }

    }

    public void startLocationByGD() {
        if (this.locationManager != null) {
            this.locationManager.startLocationByGD();
        }

    }

    public void addGlobalLocationListener(GlobalLocationListener listener) {
        // contains compares with equals, so registering an equal listener twice has no effect.
        if (!this.globalLocationListeners.contains(listener)) {
            this.globalLocationListeners.add(listener);
        }
    }

    public void removeGlobalLocationListener(GlobalLocationListener listener) {
        // Removing a listener that was never added is a no-op.
        this.globalLocationListeners.remove(listener);
    }
}
