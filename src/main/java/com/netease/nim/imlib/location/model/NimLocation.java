/*
 * A place found by the location service: its coordinates and its address.
 */
package com.netease.nim.imlib.location.model;

public class NimLocation {
    private final double latitude;
    private final double longitude;
    private String fullAddr;

    public NimLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getFullAddr() {
        return fullAddr;
    }

    public void setFullAddr(String fullAddr) {
        this.fullAddr = fullAddr;
    }
}
