/*
 * Model for the borrow-arrows page that only builds Retrofit services through
 * OpenV2RetrofitManager and returns calls that are not yet subscribed. Store search goes to the v3
 * product search in CloudStoreApiService, and hints go to PublicApi.
 */
package com.telrilor.cloud_store.borrow_arrows.mvp;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.cloud_store.borrow_arrows.bean.BorrowArrowsStoresBean;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

public class BorrowArrowsMImp implements BorrowArrowsContract.BorrowArrowsM {


    @Override
    public Observable<BaseResponse<BorrowArrowsStoresBean>> getStoreList(Map<String, Object> map) {
        // The presenter's map is passed on unchanged as query parameters.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).searchBorrowArrowsProduct(map);
    }

    @Override
    public Observable<BaseResponse<SearchHintData>> getSearchHintList(String words) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getSearchHint(words);
    }

}
