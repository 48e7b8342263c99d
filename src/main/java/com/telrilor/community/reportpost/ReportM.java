/*
 * Model for post reports: each call only returns the Observable from the PublishApi service built
 * by RetrofitManager, and ReportP subscribes and reads the response.
 */
package com.telrilor.community.reportpost;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Model 层中，真正的数据获取在这里实现
 */

public class ReportM implements Report.ReportM {

    @Override
    public Observable<BaseResponse<ReportResult>> reportPost(RequestBody body) {
        return RetrofitManager.getApiService(PublishApi.class).reportPost(body);
    }


    @Override
    public Observable<BaseResponse> reportPostIm(HashMap<String, String> hashMap) {
        // The map is handed as-is to imPostReport.
        return RetrofitManager.getApiService(PublishApi.class).imPostReport(hashMap);
    }
}
