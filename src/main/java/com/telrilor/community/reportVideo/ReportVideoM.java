/*
 * Model for the video report screen: each method only returns the Observable from the PublishApi
 * service built by OpenV2RetrofitManager, leaving subscription and response handling to the
 * presenter.
 */
package com.telrilor.community.reportVideo;

import com.telrilor.community.PublishApi;
import com.telrilor.community.reportVideo.bean.ReportVideoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.OpenV2RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * Model 层中，真正的数据获取在这里实现
 */
public class ReportVideoM implements ReportVideo.ReportVideoM {

    @Override
    public Observable<BaseResponse<List<ReportVideoBean>>> getReportList() {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).getReportList();
    }

    @Override
    public Observable<BaseResponse<String>> postReport(HashMap<String, Object> objectObjectHashMap) {
        return OpenV2RetrofitManager.getApiService(PublishApi.class).postReport(objectObjectHashMap);
    }
}
