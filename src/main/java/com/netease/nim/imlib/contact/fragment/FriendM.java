/*
 * Turns each feed request body into a Retrofit call by getting the FriendApi service from
 * RetrofitManager. It returns the Observable without subscribing, so the presenter's Rx manager
 * starts the request.
 */
package com.netease.nim.imlib.contact.fragment;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class FriendM implements Friend.FriendM {


    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendHome(RequestBody body) {
        return RetrofitManager
                .getApiService(FriendApi.class)
                .getFriendHome(body);
    }

    @Override
    public Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(RequestBody body) {
        return RetrofitManager
                .getApiService(FriendApi.class)
                .getFriendHomeMy(body);
    }
}
