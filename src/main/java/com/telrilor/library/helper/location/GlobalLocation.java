/*
 * Keeps the single app-wide current MapLocation in memory and mirrors it to preferences, so a
 * later process can restore it when the singleton is first built. Callers read single fields
 * through getters that return "" (or 0) when no location exists. They push new fixes through
 * updateLocation, which also persists them. The getWithDefault methods add fixed fallback values
 * on top of those getters. GlobalLocationManager feeds this class with every new fix before it
 * tells its own listeners.
 */
package com.telrilor.library.helper.location;

import android.text.TextUtils;

import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;

/**
 * 实现功能：全局定位信息
 */
public class GlobalLocation {

    private static GlobalLocation instance;

    /**
     * Preferences key under which the whole location is stored as JSON and from which getLocation
     * restores it.
     */
    private final String SP_LOCAL_LOCATION = "LOCAL_LOCATION";

    private MapLocation location;

    /**
     * The field is still null at this point, so getLocation always takes its preferences branch
     * here and loads the last persisted location.
     */
    private GlobalLocation() {
        location = getLocation();
    }

    /**
     * The method is static synchronized and also locks GlobalLocationManager.class, so creation
     * holds both monitors and the instance is made at most once.
     */
    public static synchronized GlobalLocation getInstance() {

        synchronized (GlobalLocationManager.class) {
            if (instance == null) {
                instance = new GlobalLocation();
            }
        }
        return instance;
    }

    public String getDistrict() {
        if (location == null) {
            return "";
        }

        return location.district;
    }

    public String getAddress() {
        if (location == null) {
            return "";
        }

        return location.address;
    }

    public String getCity() {
        if (location == null) {
            return "";
        }

        return location.city;
    }

    public String getProvince() {
        if (location == null) {
            return "";
        }

        return location.province;
    }

    public String getLan() {
        // Concatenating the double gives text such as "31.137145". With a location present the
        // result is never empty, even for 0.0, which becomes "0.0".
        return location != null ? location.lan + "" : "";
    }

    public String getLon() {
        return location != null ? location.lon + "" : "";
    }

    public String getAdCode() {
        if (location == null) {
            return "";
        }

        return location.adCode;
    }

    public String getCityCode() {
        if (location == null) {
            return "";
        }

        return location.cityCode;
    }

    public String getAoiName() {
        if (location == null) {
            return "";
        }

        return location.aoiName;
    }

    public String getPoiName() {
        if (location == null) {
            return "";
        }

        return location.poiName;
    }

    public int getLocationType() {
        if (location == null) {
            return 0;
        }
        return location.type;
    }

    /**
     * Resets type to 0 in memory only. The persisted JSON keeps its old type until the next
     * updateLocation.
     */
    public void setLocationType() {
        if (location == null) {
            return;
        }
        location.type = 0;
    }

    /**
     * Falls back from aoiName to poiName to district. Unlike MapLocation.getArea it stops at
     * district and never tries city or province.
     */
    public String getArea(){
        String aoiName = getAoiName();
        if(!TextUtils.isEmpty(aoiName)){
            return aoiName;
        }
        String poiName = getPoiName();
        if(!TextUtils.isEmpty(poiName)){
            return poiName;
        }
        return getDistrict();
    }

    /**
     * The field is assigned before anything is written, so a failure while persisting still leaves
     * the new location in memory. Latitude and longitude are also saved under their own keys,
     * besides the full JSON.
     */
    public void updateLocation(MapLocation location) {
        if (location == null) {
            return;
        }

        try {
            this.location = location;
            // Marks the object in place, so the caller's instance, and the JSON written below,
            // carry FROM_MEM.
            location.from = MapLocation.FROM_MEM;
            PreferencesUtils.putString("GLOBAL_LATITUDE", String.valueOf(location.lan));
            PreferencesUtils.putString("GLOBAL_LONGITUDE", String.valueOf(location.lon));

            PreferencesUtils.putString(SP_LOCAL_LOCATION, GsonUtils.toJson(location));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With notify true this runs the full update: it sets the FROM_MEM marker and persists the
     * location. With false it only replaces the in-memory value, touches nothing in preferences
     * and leaves the from field as the caller set it.
     */
    public void updateLocation(MapLocation location, boolean notify) {
        if (location == null) {
            return;
        }

        try {
            if (notify) {
                updateLocation(location);
            } else {
                this.location = location;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The parsed value is not stored in the field. While it is null, each call parses the
     * preferences again.
     */
    public MapLocation getLocation() {
        if (location != null) {
            return location;
        } else {
            return GsonUtils.fromJson(PreferencesUtils.getString(SP_LOCAL_LOCATION), MapLocation.class);
        }
    }

    /**
     * Returns the fixed code unless the current city code is non-empty. Any
     * exception also leaves the fixed code.
     */
    public String getWithDefaultCityCode() {
        String cityCode = "310100";
        try {
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getCityCode())) {
                cityCode = GlobalLocation.getInstance().getCityCode();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cityCode;
    }

    /**
     * Falls back to the fixed value only when getLan returns "", which happens only when no
     * location is held.
     */
    public String getWithDefaultLat() {
        String lat = "31.137145";
        try {
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLan())) {
                lat = GlobalLocation.getInstance().getLan();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lat;
    }

    public String getWithDefaultLon() {
        String lon = "121.320432";
        try {
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLon())) {
                lon = GlobalLocation.getInstance().getLon();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lon;
    }

}
