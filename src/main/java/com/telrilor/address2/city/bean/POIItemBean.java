/*
 * One place (point of interest) of a map search: its name, province, city and district with their
 * codes, its address (whole, and without the region) and its latitude (lan) and longitude (lon).
 */
package com.telrilor.address2.city.bean;

import java.io.Serializable;

public class POIItemBean implements Serializable {
    private String name;
    private String pname;
    private String cityName;
    private String cityCode;
    private String adName;
    private String adCode;
    private String detailAddress;
    private String incompleteDetailAddress;
    private double lan;
    private double lon;

    public String getName() {
        return name;
    }

    public String getPname() {
        return pname;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getIncompleteDetailAddress() {
        return incompleteDetailAddress;
    }

    public double getLan() {
        return lan;
    }

    public double getLon() {
        return lon;
    }
}
