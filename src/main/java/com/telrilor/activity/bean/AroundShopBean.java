/*
 * Holds one store's details as public fields, filled by whatever parses the response, with a
 * toString for debug output. Coordinates come both as doubles (longitude, latitude) and as strings
 * (gdlongitude, gdlatitude).
 */
package com.telrilor.activity.bean;

import java.util.Arrays;

public class AroundShopBean {

    public String id;
    public String storeCode;
    public String storeName;
    public String phone;
    public String address;
    public double longitude;
    public double latitude;
    public String distanceUnified;
    public String distance;
    public int storeGroupStatus;
    /**
     * Can be null; toString still prints it through Arrays.toString, which gives "null" for that
     * case.
     */
    public String[] storeGroupHead;
    public int storeGroupNumber;
    public int isWaimai;
    public String gdlongitude;
    public String gdlatitude;
    public boolean takeOutUrl;
    public String companyCode;
    public String storeGroupID;

    @Override
    public String toString() {
        // The text is labelled "DataBean" rather than with this class's name, puts most values in
        // single quotes (the doubles too, but not id), and does not include storeGroupID.
        return "DataBean{" +
                "id=" + id +
                ", storeCode='" + storeCode + '\'' +
                ", storeName='" + storeName + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", distanceUnified='" + distanceUnified + '\'' +
                ", distance='" + distance + '\'' +
                ", storeGroupStatus=" + storeGroupStatus +
                ", storeGroupHead=" + Arrays.toString(storeGroupHead) +
                ", storeGroupNumber=" + storeGroupNumber +
                ", isWaimai=" + isWaimai +
                ", gdlongitude='" + gdlongitude + '\'' +
                ", gdlatitude='" + gdlatitude + '\'' +
                ", takeOutUrl=" + takeOutUrl +
                ", companyCode='" + companyCode + '\'' +
                '}';
    }
}
