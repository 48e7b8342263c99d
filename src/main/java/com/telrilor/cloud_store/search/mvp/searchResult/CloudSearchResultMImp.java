/*
 * Fulfils the search model by handing the request map straight to the searchProduct endpoint of
 * the cloud-store API service from OpenV2RetrofitManager. No parameters are added or checked here.
 */
package com.telrilor.cloud_store.search.mvp.searchResult;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.cloud_store.search.bean.CloudStoreSearchBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class CloudSearchResultMImp implements CloudSearchResult.CloudSearchResultM{

    @Override
    public Observable<BaseResponse<CloudStoreSearchBean>> searchProduct(Map<String, Object> request) {
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).searchProduct(request);
    }
}
