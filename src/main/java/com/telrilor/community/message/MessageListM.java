/*
 * Fetches the message list by passing the request body straight to the PublishApi service from
 * RetrofitManager; it builds no request and does no mapping of its own.
 */
package com.telrilor.community.message;

import com.telrilor.community.PublishApi;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.RetrofitManager;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class MessageListM implements MessageList.MessageListM {
    @Override
    public Observable<BaseResponse<MessageListBean>> getMessageList(RequestBody requestBody) {
        return RetrofitManager.getApiService(PublishApi.class).getMessageList(requestBody);
    }
}
