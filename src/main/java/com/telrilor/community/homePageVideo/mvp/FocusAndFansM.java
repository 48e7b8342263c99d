/*
 * Model for the follow and fans screen. It forwards each call to the PublishApi service from
 * OpenV2RetrofitManager and returns the Observable as is, adding no parameters or handling of its
 * own.
 */
package com.telrilor.community.homePageVideo.mvp;

import com.telrilor.community.PublishApi;
import com.telrilor.community.homePageVideo.bean.FocusAndFansBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

public class FocusAndFansM implements FocusAndFans.FocusAndFansM {
    @Override
    public Observable<BaseResponse<FocusAndFansBean>> getFocusList(HashMap<String,Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getFocusList(params);
    }

    @Override
    public Observable<BaseResponse<String>> authorFollow(HashMap<String, Object> params) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).authorFollow(params);
    }

    @Override
    public Observable<BaseResponse<Integer>> getFocusNumber() {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getFocusNumber();//获取关注列表数量
    }

    @Override
    public Observable<BaseResponse<Boolean>> oneKeyBackOff(HashMap<String, String> params) {
        return  OpenV2RetrofitManager.getApiService(PublishApi.class).oneKeyBackOff(params);//点击回关
    }
}
