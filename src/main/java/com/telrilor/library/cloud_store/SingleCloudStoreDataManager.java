/*
 * Static entry points that hand a cached store to a one-off callback when it fits, and otherwise
 * start a lookup in GlobalCloudStoreDataManager. On the lookup path the given callback is not
 * invoked; results go only to listeners registered with the global manager.
 */
package com.telrilor.library.cloud_store;

import android.app.Activity;
import android.text.TextUtils;

public class SingleCloudStoreDataManager {

    public static void getLastCloudStore(Activity activity, SingleGetCloudStoreCallBack callBack) {
        // Defaults to asking for location permission when it is missing.
        getLastCloudStore(activity, true, callBack);
    }

    public static void getLastCloudStore(Activity activity, boolean requestPermissionWhenNoPermission, SingleGetCloudStoreCallBack callBack) {
        CloudStoreItemBean cloudStoreItemBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
        if (cloudStoreItemBean == null) {
            GlobalCloudStoreDataManager.getInstance().getLastCloudStoreWithRequestPermission(activity,requestPermissionWhenNoPermission);
        } else {
            if (callBack != null) {
                callBack.onGetCloudStoreSuccess(cloudStoreItemBean);
            }
        }
    }

    public static void getLastCloudStoreByCode(String shopCode, SingleGetCloudStoreCallBack callBack) {
        CloudStoreItemBean cloudStoreItemBean = GlobalCloudStoreDataManager.getInstance().getLastCloudStoreBean();
        // Both branches below start a lookup by code. A cached store is returned directly only
        // when its shopCode equals shopCode, so a null shopCode matches only a null cached code.
        if (cloudStoreItemBean == null) {
            //如果当前云店没有缓存，则直接触发更新
            GlobalCloudStoreDataManager.getInstance().getLastCloudStoreByStoreCode(shopCode);
        } else if(!TextUtils.equals(shopCode,cloudStoreItemBean.shopCode)){
            //如果缓存的云店与目标门店不同，则需要请求一次改变云店
            GlobalCloudStoreDataManager.getInstance().getLastCloudStoreByStoreCode(shopCode);
        } else {
            if (callBack != null) {
                callBack.onGetCloudStoreSuccess(cloudStoreItemBean);
            }
        }
    }


}
