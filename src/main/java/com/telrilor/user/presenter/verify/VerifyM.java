/*
 * Model side of real-name verification: each method returns an Observable from the PublicApi
 * service that has not been subscribed to yet, and VerifyP subscribes to it through its RxManager.
 * Reading the current info goes through OpenV2RetrofitManager, while adding or changing it goes
 * through RetrofitManager.
 */
package com.telrilor.user.presenter.verify;

import com.telrilor.library.commons.api.PublicApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.user.VerifiedBean;
import com.telrilor.library.net.OpenV2RetrofitManager;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.user.presenter.inteface.VerifyInterface;

import io.reactivex.Observable;

import java.util.Map;

public class VerifyM implements VerifyInterface.VerifyIntefaceM {


    @Override
    public Observable<BaseResponse<VerifiedBean>> getVerifyInfo(Map<String, String> map) {
        return OpenV2RetrofitManager.getApiService(PublicApi.class).initVerifiedInfo();
    }

    @Override
    public Observable<BaseResponse> modifyVerifiedInfo(Map<String, String> map) {
        // The caller's map is passed on as is; VerifyP fills authType, certificateType, realName
        // and certificateNo.
        return RetrofitManager.getApiService(PublicApi.class).modifyVefi(map);
    }

    @Override
    public Observable<BaseResponse> addVerifiedInfo(Map<String, String> map) {
        return RetrofitManager.getApiService(PublicApi.class).addVefi(map);
    }
}
