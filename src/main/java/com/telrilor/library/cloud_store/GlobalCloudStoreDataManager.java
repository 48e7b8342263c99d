/*
 * Keeps one process-wide cached store and passes results to the registered GetCloudStoreCallBack
 * listeners. A store comes either from the device location, through LocationManager and the
 * getAStore request, or from a store code through getAStoreByCode; both success paths notify
 * listeners first and then cache the result. updateCloudStoreBeanAndNotify pushes in a store
 * chosen elsewhere, and setCloudStoreExpired clears the cache. mRequestingCloudStore is shared by
 * both network paths, so a new request is skipped while it is set.
 */
package com.telrilor.library.cloud_store;

import android.app.Activity;
import android.text.TextUtils;

import com.telrilor.library.cloud_store.net_work.CloudStoreApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.helper.location.GlobalLocation;
import com.telrilor.library.helper.location.LocationManager;
import com.telrilor.library.helper.location.bean.MapLocation;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxManager;
import com.telrilor.library.net.rx.RxObservableListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalCloudStoreDataManager {
    private static final String LAST_CLOUD_STORE = "LAST_CLOUD_STORE";
    /**
     * Listeners are notified in registration order; registerGetCloudStoreCallBack refuses
     * duplicates.
     */
    private List<GetCloudStoreCallBack> mCallBacks = new ArrayList<>();
    /**
     * The cached store; null means nothing is cached, which makes callers start a new lookup.
     */
    private CloudStoreItemBean mLastCloudStoreBean;
    private RxManager rxManager = new RxManager();
    /**
     * The current location session, kept so a later lookup can stop it before replacing it.
     */
    private LocationManager mLocationManager;
    /**
     * Set when a request starts and cleared on completion or on a network error; while it is true,
     * both network lookups return without requesting.
     */
    private boolean mRequestingCloudStore = false;

    private static GlobalCloudStoreDataManager instance;

    private GlobalCloudStoreDataManager() {
    }

    public CloudStoreItemBean getLastCloudStoreBean() {
        return mLastCloudStoreBean;
    }

    /**
     * Registering the same listener twice has no effect, because contains compares with equals.
     */
    public void registerGetCloudStoreCallBack(GetCloudStoreCallBack callBack) {
        if (mCallBacks != null) {
            if (mCallBacks.contains(callBack)) {
                return;
            }
            mCallBacks.add(callBack);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void unregisterGetCloudStoreCallBack(GetCloudStoreCallBack callBack) {
        if (mCallBacks != null) {
            mCallBacks.remove(callBack);
        }
    }

    /**
     * Replaces the cache without notifying anyone.
     */
    private void updateCloudStoreBean(CloudStoreItemBean mCloudStoreBean) {
        this.mLastCloudStoreBean = mCloudStoreBean;
    }

    /**
     * Drops the cached store, so the next lookup through getLastCloudStore goes to location again,
     * and then tells every listener. An exception from one listener ends the loop and is only
     * printed.
     */
    public void setCloudStoreExpired() {
        this.mLastCloudStoreBean = null;
        try {
            for (GetCloudStoreCallBack callBack : mCallBacks) {
                if (callBack != null) {
                    callBack.onCloudStoreExpired();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the instance on the first call; the lock makes concurrent first calls get the same
     * instance.
     */
    public static GlobalCloudStoreDataManager getInstance() {
        synchronized (GlobalCloudStoreDataManager.class) {
            synchronized (GlobalCloudStoreDataManager.class) {
                if (instance == null) {
                    instance = new GlobalCloudStoreDataManager();
                }
                return instance;
            }
        }
    }

    /**
     * Null input, or a store with the same shopCode as the cached one, is ignored and nobody is
     * notified. Otherwise the passed bean itself is marked sourceType 1, cached and sent to
     * listeners. For example, with cached code A, pushing B replaces the cache, while pushing A
     * again does nothing.
     */
    public void updateCloudStoreBeanAndNotify(CloudStoreItemBean cloudStoreBean) {
        if (cloudStoreBean == null) {
            return;
        }
        if (mLastCloudStoreBean != null && TextUtils.equals(mLastCloudStoreBean.shopCode, cloudStoreBean.shopCode)) {
            //如果要更新的数据源与当前缓存源是同一个，则不进行缓存更新
            return;
        }
        cloudStoreBean.sourceType = 1;
        this.mLastCloudStoreBean = cloudStoreBean;
        callSuccess(mLastCloudStoreBean);
    }

    //--------------------Network Api getCloudStore---------------------------
    protected void getLastCloudStoreWithRequestPermission(Activity context, boolean requestPermissionWhenNoPermission) {
        // A cached store is sent to listeners at once; otherwise a location lookup starts. An
        // exception on either path is reported as otherError.
        try {
            if (mLastCloudStoreBean != null) {
                callSuccess(mLastCloudStoreBean);
            } else {
                getLastCloudStoreByLocationWithRequestPermission(context, requestPermissionWhenNoPermission);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callFail(GetCloudStoreCallBack.otherError);
        }
    }

    private void getLastCloudStoreByLocationWithRequestPermission(Activity context, boolean requestPermissionWhenNoPermission) {
        // With location services off, listeners get noGPSService and no location session starts.
        if (!LocationManager.isLocServiceEnable()) {
            callFail(GetCloudStoreCallBack.noGPSService);
            return;
        }
        // The previous session is stopped because its reference is about to be overwritten.
        if (mLocationManager != null) {
            mLocationManager.stopLocation();
        }
        mLocationManager = new LocationManager();
        mLocationManager.setLocationListener(location -> {
            // A non-null location goes on to the store request; a null one is reported as
            // locationError.
            if (location != null) {
                getLastCloudStoreByNetImp(location);
            } else {
                callFail(GetCloudStoreCallBack.locationError);
            }
        });
        // Refusals reported by LocationManager become noPermission or noGPSService failures.
        mLocationManager.startLocationByGD(context, requestPermissionWhenNoPermission, new LocationManager.RequestPermissionListener() {
            @Override
            public void disableLocationPermission() {
                callFail(GetCloudStoreCallBack.noPermission);
            }

            @Override
            public void disableLocationService() {
                callFail(GetCloudStoreCallBack.noGPSService);
            }
        });
    }

    private void getLastCloudStoreByNetImp(MapLocation mapLocation) {
        try {
            // While another store request runs, this returns without notifying any listener.
            if(mRequestingCloudStore){
                return;
            }
            // Requests a store for the location's lan, lon and cityCode.
            Observable observable = OpenV2RetrofitManager.getApiService(CloudStoreApi.class)
                    .getAStore(mapLocation.lan, mapLocation.lon, mapLocation.cityCode);
            rxManager.addObserver(observable, new RxObservableListener<BaseResponse<CloudStoreItemBean>>(null) {
                @Override
                public void onNext(BaseResponse<CloudStoreItemBean> cloudStoreItemBeanBaseResponse) {
                    // Only response code "0" with non-null data counts as success; anything else
                    // is reported as netError.
                    if (cloudStoreItemBeanBaseResponse == null
                            || !TextUtils.equals("0", cloudStoreItemBeanBaseResponse.code)
                            || cloudStoreItemBeanBaseResponse.data == null) {
                        callFail(GetCloudStoreCallBack.netError);
                    } else {
                        // Marks a location-derived store (sourceType 0). Listeners are notified
                        // before the cache is updated, so one that reads getLastCloudStoreBean
                        // during the callback still sees the previous value.
                        cloudStoreItemBeanBaseResponse.data.sourceType = 0;
                        callSuccess(cloudStoreItemBeanBaseResponse.data);
                        updateCloudStoreBean(cloudStoreItemBeanBaseResponse.data);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable o) {
                    callFail(GetCloudStoreCallBack.netError);
                    // The flag is also cleared here, so the next lookup can proceed after a failed
                    // request.
                    mRequestingCloudStore=false;
                }

                @Override
                public void onNetStart(String text) {
                    super.onNetStart(text);
                    // From here on, both lookup paths see a request in flight.
                    mRequestingCloudStore=true;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    mRequestingCloudStore=false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callFail(GetCloudStoreCallBack.otherError);
        }
    }

    /**
     * 根据门店Code，获取门店，获取完毕之后则将成功的数据缓存
     * @param storeCode
     */
    public void getLastCloudStoreByStoreCode(String storeCode) {
        // Returns silently while any store request is running.
        try {
            if(mRequestingCloudStore){
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            // Sends the last known coordinates only when present; null or empty values are left
            // out of the query map.
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLon())) {
                hashMap.put("longitude", GlobalLocation.getInstance().getLon());
            }
            if (!TextUtils.isEmpty(GlobalLocation.getInstance().getLan())) {
                hashMap.put("latitude", GlobalLocation.getInstance().getLan());
            }
            Observable observable = OpenV2RetrofitManager.getApiService(CloudStoreApi.class)
                    .getAStoreByCode(storeCode, hashMap);
            rxManager.addObserver(observable, new RxObservableListener<BaseResponse<CloudStoreByCode>>(null) {
                @Override
                public void onNext(BaseResponse<CloudStoreByCode> cloudStoreItemBeanBaseResponse) {
                    // Only response code "0" with non-null data counts as success; anything else
                    // is reported as netError.
                    if (cloudStoreItemBeanBaseResponse == null
                            || !TextUtils.equals("0", cloudStoreItemBeanBaseResponse.code)
                            || cloudStoreItemBeanBaseResponse.data == null) {
                        callFail(GetCloudStoreCallBack.netError);
                    } else {
                        CloudStoreItemBean cloudStoreItemBean = new CloudStoreItemBean();
                        if (cloudStoreItemBeanBaseResponse.data != null) {
                            cloudStoreItemBean.shopCode = cloudStoreItemBeanBaseResponse.data.storeCode;
                            cloudStoreItemBean.shopName = cloudStoreItemBeanBaseResponse.data.storeName;
                            cloudStoreItemBean.shopTel = cloudStoreItemBeanBaseResponse.data.contactNumber;
                            cloudStoreItemBean.shopAddress = cloudStoreItemBeanBaseResponse.data.address;
                            cloudStoreItemBean.cityCode = cloudStoreItemBeanBaseResponse.data.cityCode;
                            cloudStoreItemBean.shopLogUrl = cloudStoreItemBeanBaseResponse.data.shopLogUrl;
                            cloudStoreItemBean.channelCode = cloudStoreItemBeanBaseResponse.data.channelCode;
                            // Joins the hours with a hyphen, e.g. start 09:00 and end 21:00 give
                            // 09:00-21:00; a null part becomes the text null.
                            cloudStoreItemBean.shopBusinessTime = cloudStoreItemBeanBaseResponse.data.businessHoursStart + "-" + cloudStoreItemBeanBaseResponse.data.businessHoursEnd;
                            cloudStoreItemBean.status = cloudStoreItemBeanBaseResponse.data.status;

                            cloudStoreItemBean.latitude = cloudStoreItemBeanBaseResponse.data.latitude;
                            cloudStoreItemBean.longitude = cloudStoreItemBeanBaseResponse.data.longitude;

                            // The text distance goes into shopDistance; the int distance field
                            // stays 0.
                            cloudStoreItemBean.shopDistance = cloudStoreItemBeanBaseResponse.data.distance;

                            // Marks a store chosen by code rather than by location.
                            cloudStoreItemBean.sourceType = 1;
                        }
                        // As on the location path, listeners hear of the result before it is
                        // cached.
                        callSuccess(cloudStoreItemBean);
                        updateCloudStoreBean(cloudStoreItemBean);
                    }
                }

                @Override
                public void onNetError(NetWorkCodeException.ResponseThrowable o) {
                    callFail(GetCloudStoreCallBack.netError);
                    mRequestingCloudStore=false;
                }

                @Override
                public void onNetStart(String text) {
                    super.onNetStart(text);
                    mRequestingCloudStore=true;
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                    mRequestingCloudStore=false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            callFail(GetCloudStoreCallBack.otherError);
        }
    }

    /**
     * Passes the bean to every non-null listener in order. An exception from one stops the
     * remaining ones and is only printed.
     */
    private void callSuccess(CloudStoreItemBean bean) {
        try {
            for (GetCloudStoreCallBack callBack : mCallBacks) {
                if (callBack != null) {
                    callBack.getCloudStoreSuccess(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fan-out as callSuccess, but it carries an error constant.
     */
    private void callFail(int errorType) {
        try {
            for (GetCloudStoreCallBack callBack : mCallBacks) {
                if (callBack != null) {
                    callBack.getCloudStoreFail(errorType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
