/*
 * Holds one user-to-store location pair: the user's coordinates, the store's coordinates and name,
 * an optional address, and a preformatted distance label. Callers fill it either through a
 * constructor or by setting the public fields directly.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;

public class LocateBean implements Serializable {

    //当前用户定位
    public double myLon;
    public double myLan;

    //门店定位
    public double storeLon;
    public double storeLan;
    public String storeName;
    public String storeAddress;

    //距离/统一（例如：距离25KM/统一）
    public String distanceUnified;


    public LocateBean() {
    }

    /**
     * This form leaves storeAddress null, so use the seven-argument form when an address is known.
     */
    public LocateBean(double myLon, double myLan, double storeLon, double storeLan, String storeName, String distanceUnified) {
        this.myLon = myLon;
        this.myLan = myLan;
        this.storeLon = storeLon;
        this.storeLan = storeLan;
        this.storeName = storeName;
        this.distanceUnified = distanceUnified;
    }

    public LocateBean(double myLon, double myLan, double storeLon, double storeLan, String storeName,String storeAddress, String distanceUnified) {
        this.myLon = myLon;
        this.myLan = myLan;
        this.storeLon = storeLon;
        this.storeLan = storeLan;
        this.storeName = storeName;
        this.distanceUnified = distanceUnified;
        this.storeAddress =storeAddress;
    }
}
