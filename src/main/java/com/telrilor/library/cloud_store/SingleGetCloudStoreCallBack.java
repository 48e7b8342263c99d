/*
 * Receives a cached store found by SingleCloudStoreDataManager.
 */
package com.telrilor.library.cloud_store;

public interface SingleGetCloudStoreCallBack {
    void onGetCloudStoreSuccess(CloudStoreItemBean cloudStoreItemBean);
}
