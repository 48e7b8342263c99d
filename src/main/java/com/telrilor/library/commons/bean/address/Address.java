/*
 * One delivery address of the user, as the address list answers it: province, city and district
 * (region) with their codes, the detail and the coordinates as text.
 */
package com.telrilor.library.commons.bean.address;

public class Address {
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String regionCode;
    private String regionName;
    private String detailAddress;
    private String longitude;
    private String latitude;

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
