/*
 * Model for search that only forwards each request to TakeOut2ApiService, requested from
 * OpenV2RetrofitManager on every call, and returns the resulting Observable. It holds no state, so
 * keyword checks, encoding and response handling all happen in the presenter; parameters keep the
 * order they arrive in.
 */
package com.telrilor.takeout2.search;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.takeout2.TakeOut2ApiService;
import com.telrilor.takeout2.bean.SearchResultBean;
import com.telrilor.takeout2.bean.SuggestDataBean;
import com.telrilor.takeout2.bean.TakeOut2ProductBean;
import com.telrilor.takeout2.bean.TakeOutTipBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class SearchM implements SearchContract.SearchM {


    @Override
    public Observable<BaseResponse<ArrayList<TakeOut2ProductBean>>> searchProductList(String storeId, String productName, int pagenum, int pagesize) {
        // productName arrives already URL-encoded by SearchP.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).searchProductList(storeId,productName,pagenum,pagesize);
    }

    @Override
    public Observable<BaseResponse<List<TakeOutTipBean>>> searchProductTips(String storeId, String productName) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).searchProductTips(storeId,productName);
    }

    @Override
    public Observable<BaseResponse<List<String>>> searchHistorys(String userId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).searchHistorys(userId);
    }

    @Override
    public Observable<BaseResponse<String>> deleteSearchHistorys(String userId) {
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).deleteSearchHistorys(userId);
    }

    @Override
    public Observable<BaseResponse<SuggestDataBean>> searchSuggest(String storeId, String shopId, String source, String keyword) {
        // keyword arrives with spaces removed and plus signs replaced by %2B by the presenter.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).searchSuggest(storeId, shopId, source, keyword);
    }

    @Override
    public Observable<BaseResponse<SearchResultBean>> searchProductListResult(String storeId, String categoryId, String brandId, String keyword, String source, String channelId, int pagenum) {
        // pagenum is forwarded without bounds checks, so a zero or negative page reaches the
        // service unchanged.
        return OpenV2RetrofitManager.getApiService(TakeOut2ApiService.class).searchProductListResult(storeId, categoryId, brandId, keyword, source, channelId, pagenum);
    }
}
