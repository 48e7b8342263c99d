/*
 * Serializable record for one store: name and codes, address split into province, city and area
 * code and name pairs, contact person and number, business hours as strings, and coordinates as
 * doubles, with distance held as a String rather than a number.
 */
package com.telrilor.classification.borrowArrows.productList.bean;

import java.io.Serializable;

public class CloudStoreSingleBean implements Serializable {

    public String address;
    public String areaCode;
    public String areaName;
    public String businessEnd;
    public String businessHoursEnd;
    public String businessHoursStart;
    public String businessStart;
    public String cityCode;
    public String cityName;
    public String contactNumber;
    public String contactUser;
    public String distance;
    public int id;
    public double latitude;
    public double longitude;
    public String provinceCode;
    public String provinceName;
    public int status;
    public int type;
    public String shopLogUrl;
    public String channelCode;
    public String storeCode;
    public String storeName;
}
