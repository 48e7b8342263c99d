/*
 * Model layer: each method only gets a service interface and returns its Observable for the
 * presenter to subscribe to, with no caching or mapping of results. Category, goods and spec calls
 * go to Classification2Api; ad, search-hint and buy-now calls go to PublicApi. All use
 * OpenV2RetrofitManager except buyNow, which goes through RetrofitManager.
 */
package com.telrilor.classification.mainclassification2.mvp;

import com.telrilor.classification.mainclassification2.Classification2Api;
import com.telrilor.classification.mainclassification2.beans.GoodsClassificationBean;
import com.telrilor.classification.mainclassification2.beans.OneClassificationBean;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.order.ConfirmOrderBean;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.bean.search.SearchHintData;
import com.telrilor.library.commons.productdetails.productspec.bean.NewSpecBean;
import com.telrilor.library.commons.productdetails.productspec.bean.SpecProductBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class Classification2MImp implements Classification2.Classification2M {
    @Override
    public Observable<BaseResponse<List<OneClassificationBean>>> getClassOneData(Map<String, String> data) {
        // The parameter map is passed straight through; the presenter fills in terminalCode.
        return OpenV2RetrofitManager.getApiService(Classification2Api.class).getClassOneData(data);
    }

    @Override
    public Observable<BaseResponse<List<OneClassificationBean>>> getClassNewOneData() {
        // Same response type as getClassOneData but takes no parameters, so the presenter handles
        // both results the same way.
        return OpenV2RetrofitManager.getApiService(Classification2Api.class).getClassNewOneData();
    }

    @Override
    public Observable<BaseResponse<GoodsClassificationBean>> getClassTowData(Map<String, String> data) {
        return OpenV2RetrofitManager.getApiService(Classification2Api.class).getClassTowData(data);
    }

    @Override
    public Observable<BaseResponse<FuncBean>> getAdData(Map<String, String> data) {
        // The ad call lives on PublicApi; the map carries adCode and pageCode built by the
        // presenter.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(data);
    }

    @Override
    public Observable<BaseResponse<ConfirmOrderBean>> buyNow(Map<String, String> data) {
        return RetrofitManager.getApiService(PublicApi.class).buyNow(data);
    }


    @Override
    public Observable<BaseResponse<NewSpecBean>> specificationList(String skuId) {
        // Only skuId identifies the request; the View and GoodsBean the presenter receives never
        // reach the model.
        return OpenV2RetrofitManager.getApiService(Classification2Api.class).specificationList(skuId);
    }

    @Override
    public Observable<BaseResponse<SpecProductBean>> specificationProduct(String skuId) {
        return OpenV2RetrofitManager.getApiService(Classification2Api.class).specificationProduct(skuId);
    }

    @Override
    public Observable<BaseResponse<SearchHintData>> getSearchHintList(String keyword) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getSearchHint(keyword);
    }
}
