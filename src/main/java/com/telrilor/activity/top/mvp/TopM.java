package com.telrilor.activity.top.mvp;

import com.telrilor.activity.ActivityApiService;
import com.telrilor.activity.top.beans.TopBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;

import java.util.List;

import io.reactivex.Observable;

/** The ranking of a type (/index-app-api/v1/app/rankProduct/{rankType}). */
public class TopM implements Top.TopModel {

    @Override
    public Observable<BaseResponse<List<TopBean>>> getTop(String rankType) {
        return RetrofitManager.getApiService(ActivityApiService.class).producttop(rankType);
    }
}
