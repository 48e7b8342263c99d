/*
 * Abstract base whose subclasses receive each resolved location through notifyLocation.
 */
package com.telrilor.library.helper.location;

import com.telrilor.library.helper.location.bean.MapLocation;

/**
 * 实现功能：地图定位
 */
public abstract class AbsLocationManager {
    abstract void notifyLocation(MapLocation location);
}
