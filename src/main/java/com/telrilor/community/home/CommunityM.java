/*
 * Implements the community model by forwarding every call to the PublishApi Retrofit service
 * obtained from RetrofitManager. Each Observable is returned unchanged, so the presenter chooses
 * threads and handles results. Callers build the request bodies, except for post deletion, which
 * builds its own.
 */
package com.telrilor.community.home;

import com.telrilor.community.PublishApi;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.utils.JsonConvertor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class CommunityM implements Community.CommunityM {

    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendMessages(RequestBody body) {
        return RetrofitManager.getApiService(PublishApi.class).getFriendMessages( body);
    }

    @Override
    public Observable<BaseResponse<PraiseResult>> star(String feedId, String type, RequestBody body) {
        return RetrofitManager.getApiService(PublishApi.class).star(feedId, type,body);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> comment(String feedId, RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).comment(feedId, requestBody);
    }

    @Override
    public Observable<BaseResponse<RemoveResult>> deletePost(String feedId) {
        // Deletion sends a body converted from a plain Object with no fields, so the feedId passed
        // in the call is what identifies the post.
        RequestBody requestBody = JsonConvertor.getRequestBody(new Object());
        return RetrofitManager.getApiService(PublishApi.class).deletePost(feedId, requestBody);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> deleteComment(RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).deleteComment(requestBody);
    }
}
