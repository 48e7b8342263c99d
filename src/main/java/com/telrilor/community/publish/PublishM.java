/*
 * Sends an already-built publish request body straight to the PublishApi service from
 * RetrofitManager and returns the resulting Observable unchanged.
 */
package com.telrilor.community.publish;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.bean.community.PublishNewsResponse1;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class PublishM implements Publish.PublishM  {
    @Override
    public Observable<BaseResponse<PublishNewsResponse1>> publishNewApi(RequestBody body) {
        return RetrofitManager.getApiService(PublishApi.class).publishNewApi(body);
    }
}
