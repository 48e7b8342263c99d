package com.telrilor.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * The older screens' AMap location helper: one client, one fix a request, handed to the listener
 * (or its error code when AMap finds none).
 */
public class LocationManager implements AMapLocationListener {
    private static LocationManager sInstance;

    public AMapLocationClient mLocationclient;
    private LocationListener mListener;

    public interface LocationListener {
        void onFindLocation(AMapLocation aMapLocation);

        void onFindLocationFail(int errorInfo);
    }

    public static synchronized LocationManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocationManager();
        }
        return sInstance;
    }

    public void initLoaction(Context context) {
        if (mLocationclient != null) {
            return;
        }
        try {
            mLocationclient = new AMapLocationClient(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationclient.setLocationOption(option);
        mLocationclient.setLocationListener(this);
    }

    public void requestLocation(LocationListener listener) {
        if (mLocationclient == null) {
            listener.onFindLocationFail(AMapLocation.ERROR_CODE_FAILURE_INIT);
            return;
        }
        mListener = listener;
        mLocationclient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LocationListener listener = mListener;
        if (listener == null) {
            return;
        }
        mListener = null;
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            listener.onFindLocation(aMapLocation);
        } else {
            listener.onFindLocationFail(aMapLocation == null ? AMapLocation.ERROR_CODE_UNKNOWN : aMapLocation.getErrorCode());
        }
    }
}
