/*
 * Supplies the contract's two network requests by asking RetrofitManager for ActivityApiService
 * and returning its Observables unsubscribed. The presenter subscribes to them through its
 * RxManager, so nothing is sent before that.
 */
package com.telrilor.activity.aroundshop;

import com.telrilor.activity.ActivityApiService;
import com.telrilor.activity.bean.AroundShopEntity;
import com.telrilor.activity.bean.JoinGroupBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class AroundShopM implements AroundShopApi.AroundShopM{
    @Override
    public Observable<BaseResponse<AroundShopEntity>> getStoreListByCity(Map<String, String> maps) {
        return RetrofitManager.getApiService(ActivityApiService.class).getStoreList(maps);
    }

    @Override
    public Observable<BaseResponse<JoinGroupBean>> addMemberInGroup(RequestBody addMemberInGroup) {
        return RetrofitManager.getApiService(ActivityApiService.class).joinGroup(addMemberInGroup);
    }
}
