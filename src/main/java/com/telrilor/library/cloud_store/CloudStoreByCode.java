/*
 * Holds the store record returned by the store-code lookup. GlobalCloudStoreDataManager copies
 * part of it into a CloudStoreItemBean and joins businessHoursStart and businessHoursEnd with a
 * hyphen.
 */
package com.telrilor.library.cloud_store;

public class CloudStoreByCode {
    public String id;
    public int status;
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String areaCode;
    public String areaName;
    public String storeCode;
    public String storeName;
    public String address;
    public double longitude;
    public double latitude;
    public String contactUser;
    public String contactNumber;
    public String businessHoursStart;
    public String businessHoursEnd;
    public String shopLogUrl;
    /**
     * Kept as text and copied unchanged into CloudStoreItemBean.shopDistance.
     */
    public String distance;
    public String businessStart;
    public String businessEnd;
    public String channelCode;
    public int type;
}
