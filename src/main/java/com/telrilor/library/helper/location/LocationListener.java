/*
 * Callback interface that delivers a parsed MapLocation when the map location changes.
 */
package com.telrilor.library.helper.location;

import com.telrilor.library.helper.location.bean.MapLocation;

/**
 * 实现功能：地图定位监听
 */
public interface LocationListener {

    void onLocationChanged(MapLocation location);
}
