/*
 * Implements the friend model by handing each call to the PublishApi service obtained from
 * RetrofitManager. Every method returns the observable without subscribing, so no request is sent
 * until the presenter adds it to its Rx manager. Error handling is left to the subscriber.
 */
package com.telrilor.community.friend;

import com.telrilor.community.PublishApi;
import com.telrilor.community.friend.bean.UserInfoBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.discovery.bean.result.CommentResult;
import com.telrilor.library.commons.discovery.bean.result.PraiseResult;
import com.telrilor.library.commons.discovery.bean.result.RemoveResult;
import com.telrilor.library.net.RetrofitManager;
import com.telrilor.library.utils.JsonConvertor;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class FriendM implements Friend.FriendM
{

    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendHome(RequestBody requestBody)
    {
        // The service is fetched on every call; this class caches nothing.
        return RetrofitManager.getApiService(PublishApi.class).getFriendHome(requestBody);
    }

    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(RequestBody requestBody)
    {
        return RetrofitManager.getApiService(PublishApi.class).getFriendHomeMy(requestBody);
    }

    @Override
    public Observable<BaseResponse<UserInfoBean>> getUserInfo(RequestBody requestBody)
    {
        return RetrofitManager.getApiService(PublishApi.class).getUserInfo(requestBody);
    }

    /**
     * The arguments pass through unchanged and in the same order.
     */
    @Override
    public Observable<BaseResponse<PraiseResult>> star(String bestFlag,String feedid,RequestBody requestBody)
    {
        return RetrofitManager.getApiService(PublishApi.class).star(bestFlag,feedid,requestBody);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> comment(String id, RequestBody requestBody)
    {
        return RetrofitManager.getApiService(PublishApi.class).comment(id,requestBody);
    }

    @Override
    public Observable<BaseResponse<RemoveResult>> deletePost(String feedId)
    {
        // deletePost builds its own body from an empty Object, so callers supply only the feed id,
        // which goes to the API separately.
        RequestBody requestBody = JsonConvertor.getRequestBody(new Object());
        return RetrofitManager.getApiService(PublishApi.class).deletePost(feedId,requestBody);
    }

    @Override
    public Observable<BaseResponse<CommentResult>> deleteComment(RequestBody requestBody)
    {
        // The body must already carry the feed and comment ids; the presenter builds it from a
        // map.
        return RetrofitManager.getApiService(PublishApi.class).deleteComment(requestBody);
    }
}
