/*
 * Implements the search model by forwarding each call to a Retrofit service interface and
 * returning its observable untouched, with no mapping or caching here. The four search calls go
 * through OpenV2RetrofitManager with SearchKeyApi. buyNow alone uses RetrofitManager with
 * PublicApi, so the two groups run on separate clients.
 */
package com.telrilor.search2.searchResult.request;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.search2.bean.SearchTabBean;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.serviceApi.SearchKeyApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SearchResultM implements SearchResult.SearchResultM {

    @Override
    public Observable<BaseResponse<List<SearchTabBean>>> searchTab() {
       // A service instance is fetched on every call instead of being held in a field.
       return  OpenV2RetrofitManager.getApiService(SearchKeyApi.class).searchTab();
    }

    @Override
    public Observable<BaseResponse<SearchResultBean>> searchProduct(Map<String, String> map) {
        return  OpenV2RetrofitManager.getApiService(SearchKeyApi.class).searchProduct(map);
    }
    @Override
    public Observable<BaseResponse<SearchResultBean>> searchAllProduct(Map<String, String> map) {
        return  OpenV2RetrofitManager.getApiService(SearchKeyApi.class).searchAllProduct(map);
    }

    @Override
    public Observable<BaseResponse<Boolean>> saveIMHistory(RequestBody body) {
        return  OpenV2RetrofitManager.getApiService(SearchKeyApi.class).saveIMHistory(body);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> map) {
        return  RetrofitManager.getApiService(PublicApi.class).buyNow(map);
    }
}
