/*
 * Callback through which GlobalLocationManager forwards every new location to registered
 * observers.
 */
package com.telrilor.library.helper.location;

import com.telrilor.library.helper.location.bean.MapLocation;

/**
 * 实现功能：全局定位监听
 */
public interface GlobalLocationListener {

    void onGlobalLocationChanged(MapLocation location);
}
