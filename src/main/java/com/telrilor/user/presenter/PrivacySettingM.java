/*
 * Model for the privacy settings screen. Each method returns a Retrofit Observable from the OpenV2
 * client without subscribing, so nothing is sent until the presenter registers the stream. The
 * delete and save calls reach MineApiService, while the recommendation query reaches PublicApi.
 */
package com.telrilor.user.presenter;

import com.google.gson.JsonObject;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.recommend.PrivacyRecommendationBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.user.apiservice.MineApiService;
import com.telrilor.user.presenter.inteface.PrivacySettingInterface;

import io.reactivex.Observable;

/**
 * 隐私设置
 */
public class PrivacySettingM implements PrivacySettingInterface.PrivacySettingInterfaceM {

    @Override
    public Observable<BaseResponse<Boolean>> deleteNewSearchHistory() {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).deleteNewSearchHistory();
    }

    @Override
    public Observable<BaseResponse<Boolean>> deleteBrowseHistory(long sortTime) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).deleteBrowseHistory(sortTime);
    }

    @Override
    public Observable<BaseResponse<PrivacyRecommendationBean>> getQueryRecommendation() {
        // Unlike the other methods, this query is served by PublicApi rather than MineApiService.
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getQueryRecommendation();
    }

    @Override
    public Observable<BaseResponse<Boolean>> setSaveRecommendation(JsonObject recommendation) {
        return OpenV2RetrofitManager.getApiService(MineApiService.class).setSaveRecommendation(recommendation);
    }

    @Override
    public Observable<BaseResponse<Boolean>> setSaveBrowseAdnSearch(JsonObject recommendation) {
        // The interface spells the method setSaveBrowseAdnSearch; it forwards to the service
        // method spelled setSaveBrowseAndSearch.
        return OpenV2RetrofitManager.getApiService(MineApiService.class).setSaveBrowseAndSearch(recommendation);
    }
}
