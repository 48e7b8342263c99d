/*
 * Implements the search model by forwarding each parameter map unchanged to the matching
 * SearchKeyApi endpoint obtained from OpenV2RetrofitManager. Nothing is built, cached or
 * transformed here, so each method returns the network Observable directly.
 */
package com.telrilor.search2.searchResult.mvp2;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.search2.searchResult.bean.CloudStoreFailureBean;
import com.telrilor.search2.searchResult.bean.CloudStoreSearchResultBean;
import com.telrilor.search2.serviceApi.SearchKeyApi;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 搜索结果Model
 */

public class SearchResultMImp implements SearchRequest2.SearchResultM {

    @Override
    public Observable<BaseResponse<CloudStoreSearchResultBean>> getSearchCloudStore(Map<String, String> map) {
        // The service is looked up on every call instead of being held in a field, so this class
        // keeps no state between requests.
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).searchCouldStoreProduct(map);
    }

    @Override
    public Observable<BaseResponse<CloudStoreFailureBean>> getFailureProducts(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getFailureProducts(map);
    }

    @Override
    public Observable<BaseResponse<Object>> cartSync(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).cartSync(map);
    }
}
