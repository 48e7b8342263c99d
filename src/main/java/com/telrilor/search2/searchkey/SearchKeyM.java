/*
 * Implements the search-keyword model by handing each request straight to a Retrofit service
 * obtained from OpenV2RetrofitManager, and keeps no state of its own. Parameter maps arrive
 * already built by the presenter and are passed through untouched. The returned Observables do no
 * network work until the presenter subscribes to them.
 */
package com.telrilor.search2.searchkey;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.search2.bean.HotWordsBean;
import com.telrilor.search2.bean.KeyWordJumpBean;
import com.telrilor.search2.bean.NewSearchKeyWord;
import com.telrilor.search2.bean.SearchRecommedBean;
import com.telrilor.search2.serviceApi.SearchKeyApi;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchKeyM implements SearchKey.SearchKeyM{

    @Override
    public Observable<BaseResponse<List<String>>> getNewSearchHistory() {
        // The history request always sends the fixed arguments 1 and 50, and callers cannot change
        // them.
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getNewSearchHistory(1,50);
    }

    @Override
    public Observable<BaseResponse<Boolean>> deleteNewSearchHistory() {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).deleteNewSearchHistory();
    }

    @Override
    public Observable<BaseResponse<NewSearchKeyWord>> getSearchListV2(Map<String, String> infoMap) {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getSearchListV2(infoMap);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getDefaultWord(Map<String, String> infoMap) {
        // Uses the same getAd endpoint as getAdData; which ad comes back depends only on the
        // adCode and pageCode the presenter puts in the map.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(infoMap);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> infoMap) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(infoMap);
    }

    @Override
    public Observable<BaseResponse<List<HotWordsBean>>> getHotWord() {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getHotWord();
    }

    @Override
    public Observable<BaseResponse<SearchRecommedBean>> getRecommedDate(Map<String, String> infoMap) {
        // Fetches recommended products for the businessType parameter in the map.
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).getRecommedDate(infoMap);
    }

    @Override
    public Observable<BaseResponse<KeyWordJumpBean>> searchKeyWordJump(Map<String, String> infoMap) {
        return OpenV2RetrofitManager.getApiService(SearchKeyApi.class).searchKeyWordJump(infoMap);
    }
}
