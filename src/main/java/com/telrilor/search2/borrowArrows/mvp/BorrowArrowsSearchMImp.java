/*
 * Model side of the search. Each method hands back a Retrofit Observable from SearchKeyApi (the
 * history delete from CloudStoreApiService, whose delete takes the parameters), obtained through
 * OpenV2RetrofitManager. No request is sent until the presenter subscribes through its RxManager.
 */
package com.telrilor.search2.borrowArrows.mvp;

import com.telrilor.cloud_store.CloudStoreApiService;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.search2.searchResult.bean.SearchResultBean;
import com.telrilor.search2.serviceApi.SearchKeyApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:借箭搜索的上云搜索
 */
public class BorrowArrowsSearchMImp implements BorrowArrowsSearchContract.BorrowArrowsSearchM{

    @Override
    public Observable<BaseResponse<SearchResultBean>> getSearchCloudStore(Map<String,String> map) {
        // The store search uses the searchProduct endpoint with the presenter's parameter map
        // exactly as built.
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class)
                .searchProduct(map);
    }

    @Override
    public Observable<BaseResponse<List<String>>> getSearchHistory(Map<String, String> map) {
        // The history request carries the channel and paging values set by the presenter.
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getNewSearchHistory(map);
    }

    @Override
    public Observable<BaseResponse<Boolean>> deleteNewSearchHistory(Map<String, String> map) {
        // The delete carries the presenter's channel type, so only this search's history goes.
        return OpenV2RetrofitManager.getApiService(CloudStoreApiService.class).deleteHistory(new HashMap<>(map));
    }
}
