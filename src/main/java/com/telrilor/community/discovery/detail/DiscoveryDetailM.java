/*
 * Implements the detail model as thin forwards to PublishApi, on the service from RetrofitManager.
 * getPostDetail and deletePost build their own body from a bare Object, so the id argument is the
 * only data they supply. The other methods pass through the body the presenter built.
 */
package com.telrilor.community.discovery.detail;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.DetailResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.utils.JsonConvertor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DiscoveryDetailM implements DiscoveryDetail.DiscoveryDetailM{

    @Override
    public Observable<BaseResponse<DetailResult>> getPostDetail(String id) {
        // The API call takes a body even for this fetch, so one is made from a field-less Object.
        RequestBody body = JsonConvertor.getRequestBody(new Object());
        return RetrofitManager.getApiService(PublishApi.class).getPostDetail(id,body);
    }

    @Override
    public Observable<BaseResponse<PraiseResult>> star(String tag, String feedId, RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).star(tag,feedId, requestBody);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> comment(String uuid, RequestBody requestBody) {
        // uuid travels as its own argument next to the JSON body.
        return RetrofitManager.getApiService(PublishApi.class).comment(uuid,requestBody);
    }

    @Override
    public Observable<BaseResponse<RemoveResult>> deletePost(String feedId) {
        RequestBody body = JsonConvertor.getRequestBody(new Object());
        return RetrofitManager.getApiService(PublishApi.class).deletePost(feedId,body);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> deleteComment(RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).deleteComment(requestBody);
    }
}
