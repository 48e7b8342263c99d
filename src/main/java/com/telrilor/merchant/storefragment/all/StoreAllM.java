/*
 * Forwards each request to a Retrofit API service and returns that service's Observable unchanged.
 * Product search and keyword lookup go through RetrofitManager. Direct-supply search goes through
 * OpenV2RetrofitManager, so it uses that separate client.
 */
package com.telrilor.merchant.storefragment.all;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.merchant.MerchantApiService;
import com.telrilor.merchant.bean.MerchantInfo;
import com.telrilor.merchant.bean.SearchKeyWord;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class StoreAllM implements StoreAll.StoreAllM {


    @Override
    public Observable<BaseResponse<MerchantInfo>> getSearchList(Map<String, Object> params) {
        return RetrofitManager.getApiService(MerchantApiService.class).getSearchList(params);
    }

    @Override
    public Observable<BaseResponse<MerchantInfo>> getDirectSupplySearchList(Map<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(MerchantApiService.class).getDirectSupplySearchList(params);
    }

    @Override
    public Observable<BaseResponse<List<SearchKeyWord>>> getSearchKeyList(String key) {
        // The raw keyword is passed straight through with no parameter map.
        return RetrofitManager.getApiService(MerchantApiService.class).getSearchKeyList(key);
    }
}
