/*
 * Builds the pull-message request from the current time and sends it through the model. It then
 * forwards the outcome to the view: the response data on success, or null on a network error.
 */
package com.telrilor.community.message;

import com.telrilor.community.friend.bean.PullMessageRequest;
import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.net.rx.NetWorkCodeException;
import com.telrilor.library.net.rx.RxObservableListener;
import com.telrilor.library.utils.JsonConvertor;

import okhttp3.RequestBody;

public class MessageListP extends MessageList.MessageListP {
    @Override
    public void getMessageList() {
        long timeStamp = System.currentTimeMillis();
        // Each call stamps a fresh time, so a retry never reuses an old request.
        RequestBody requestBody = JsonConvertor.getRequestBody(new PullMessageRequest(timeStamp, 0));
        getRxManager().addObserver(mModel.getMessageList(requestBody), new RxObservableListener<BaseResponse<MessageListBean>>(mView) {
            @Override
            public void onNext(BaseResponse<MessageListBean> response) {
                super.onNext(response);
                if (response != null) {
                    // getData may itself be null, which the view treats the same as an error.
                    MessageListP.this.mView.showMessageList(response.getData());
                }
            }

            @Override
            public void onNetError(NetWorkCodeException.ResponseThrowable responseThrowable) {
                super.onNetError(responseThrowable);
                // Null tells the view to show its retry error view.
                MessageListP.this.mView.showMessageList(null);
            }
        });
    }
}
