/*
 * Forwards each parameter map unchanged to the matching CloudStoreApiService endpoint obtained
 * from OpenV2RetrofitManager. The Observable is returned unsubscribed, so the presenter decides
 * when the request runs and where its results go.
 */
package com.telrilor.cloud_store.search.mvp.search;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CloudSearchMImp implements CloudSearch.CloudSearchM {
    @Override
    public Observable<BaseResponse<List<String>>> getSearchHistory(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).getSearchHistory(params);
    }

    @Override
    public Observable<BaseResponse<Boolean>> deleteHistory(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).deleteHistory(params);
    }
}
