/*
 * Retrofit endpoints for the feed. Both POST a JSON body and return the same wrapped response: one
 * for the logged-in user's own feed, one for other accounts.
 */
package com.netease.nim.imlib.contact.fragment;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FriendApi {
    @POST("/sc-sns/v4/feed/home/others")
    Observable<BaseResponse<FriendMessageBean>> getFriendHome(@Body RequestBody body);
    @POST("/sc-sns/v4/feed/home/my")
    Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(@Body RequestBody body);
}
