/*
 * The server's answer to "where is this user" (by IP): coordinates as strings, the address parts,
 * and the nearby areas of interest and points of interest, nearest first.
 */
package com.telrilor.library.helper.location.bean;

import java.util.List;

public class SLocationResult {
    private String longitude;
    private String latitude;
    private String adCode;
    private String cityCode;
    private String province;
    private String city;
    private String district;
    private String formattedAddress;
    private List<AoisBean> aois;
    private List<PoisBean> pois;

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public List<AoisBean> getAois() {
        return aois;
    }

    public List<PoisBean> getPois() {
        return pois;
    }

    public static class AoisBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class PoisBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
