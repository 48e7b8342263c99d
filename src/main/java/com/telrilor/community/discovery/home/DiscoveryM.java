/*
 * Network model for the feed screen: each method builds a Retrofit request Observable and returns
 * it without subscribing, caching or choosing threads, leaving that to the caller. Posts, likes
 * and the activity list go through RetrofitManager with PublishApi, while ads go through
 * OpenV2RetrofitManager with PublicApi.
 */
package com.telrilor.community.discovery.home;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.product.FuncBean;
import com.telrilor.library.commons.discovery.bean.AppAcitivityBean;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class DiscoveryM implements Discovery.DiscoveryM {

    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendMessages(RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).getdiscovery(requestBody);
    }


    @Override
    public Observable<BaseResponse<PraiseResult>> star(String orderSn, String upFlag, RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).star(orderSn, upFlag, requestBody);
    }


    @Override
    public Observable<BaseResponse<FuncBean>> getAd(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).getAd(map);
    }

    @Override
    public Observable<BaseResponse<AppAcitivityBean>> appActivitList() {
        return RetrofitManager.getApiService(PublishApi.class).appActivitList();
    }
}
