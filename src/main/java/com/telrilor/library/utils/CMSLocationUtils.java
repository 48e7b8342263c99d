/*
 * Holds a city code and coordinates, and falls back to GlobalLocation defaults whenever a field is
 * empty. updateCmsCity stores the code and geocodes the city name on a pool thread. It then
 * notifies the caller on the main thread.
 */
package com.telrilor.library.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.telrilor.library.helper.ThreadPoolManager;
import com.telrilor.library.helper.location.GlobalLocation;

import java.util.List;
import java.util.Locale;

public class CMSLocationUtils {

    private String cityCode;
    private String lat;
    private String lon;

    public String getCityCode() {
        // Empty and null both count as unset, so setting "" brings back the global default.
        if (TextUtils.isEmpty(cityCode)) {
            return GlobalLocation.getInstance().getWithDefaultCityCode();
        } else {
            return cityCode;
        }
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLat() {
        if (TextUtils.isEmpty(lat)) {
            return GlobalLocation.getInstance().getWithDefaultLat();
        } else {
            return lat;
        }
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        if (TextUtils.isEmpty(lon)) {
            return GlobalLocation.getInstance().getWithDefaultLon();
        } else {
            return lon;
        }
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void updateCmsCity(final Context context, final String cityName, final String cityCode, final OnCMSLocationCallBack callBack){
        ThreadPoolManager.getInstance().executeTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The code is saved before geocoding, so it stays set even if the lookup
                    // fails.
                    setCityCode(cityCode);
                    Geocoder geoCoder = new Geocoder(context, Locale.CHINA);
                    List<Address> list = geoCoder.getFromLocationName(cityName,5);
                    // With no match, lat and lon keep their earlier values or defaults, but the
                    // callback still fires.
                    if(list.size()>0){
                        Address address = list.get(0);
                        double dlat = address.getLatitude();
                        double dlon = address.getLongitude();
                        setLat(dlat+"");
                        setLon(dlon+"");

                    }
                    callBackImp(callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBackImp(callBack);
                }
            }
        });
    }

    private void callBackImp(OnCMSLocationCallBack callBack){
        // Posts to the main handler so onUpdateSuccess runs on the UI thread; a null callback is
        // ignored.
        ThreadPoolManager.getInstance().mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if(null!=callBack){
                    callBack.onUpdateSuccess();
                }
            }
        });
    }

    public interface OnCMSLocationCallBack{
        void onUpdateSuccess();
    }

}
