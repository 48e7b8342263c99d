/*
 * Listener for store lookups: success delivers the store, failure delivers one of the error
 * constants below, and expiry reports that the cached store was dropped.
 */
package com.telrilor.library.cloud_store;

public interface GetCloudStoreCallBack {
    int netError = 0;
    int noPermission = 1;
    int noGPSService = 2;
    int locationError = 3;
    int otherError = 5;

    /**
     * 获取门店成功回调
     * @param storeBean
     */
    void getCloudStoreSuccess(CloudStoreItemBean storeBean);

    /**
     * 获取门店失败回调
     * @param errorType
     */
    void getCloudStoreFail(int errorType);

    void onCloudStoreExpired();
}
