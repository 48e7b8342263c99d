/*
 * Delegates both calls straight to the Retrofit PublishApi service with no caching or
 * transformation. The returned Observables stay idle until the presenter subscribes to them
 * through its RxManager.
 */
package com.telrilor.community.authcontrol;

import com.telrilor.community.PublishApi;
import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.ReportResult;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CommentControlM implements CommentControl.CommentControlM {
    @Override
    public Observable<BaseResponse<ReportResult>> updateulc(RequestBody leJianRequestBody) {

        // The request body passes through unchanged, so the caller owns its encoding.
        return RetrofitManager.getApiService(PublishApi.class).updateulc(leJianRequestBody);
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo(RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).getUserInfo(requestBody);
    }
}
