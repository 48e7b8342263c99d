/*
 * The consignee, phone, region and detail recognised in a pasted text, with the city it lies in.
 */
package com.telrilor.library.commons.bean.address;

public class CopyAddress {
    private String consignee;
    private String phone;
    private String areaName;
    private String detail;
    private String cityName;
    private String cityCode;

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getDetail() {
        return detail;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
