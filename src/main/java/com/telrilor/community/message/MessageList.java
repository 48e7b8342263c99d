/*
 * Declares the message-list contract: the model fetches the list as an Observable from a request
 * body, the view receives the parsed bean, and the presenter starts the fetch with no arguments.
 */
package com.telrilor.community.message;

import com.telrilor.community.message.bean.MessageListBean;
import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public interface MessageList {

    interface MessageListM extends BaseModel {
        Observable<BaseResponse<MessageListBean>> getMessageList(RequestBody requestBody);
    }

    interface MessageListV extends BaseView {
        void showMessageList(MessageListBean messageListBean);
    }

    abstract class MessageListP extends BasePresenter<MessageListM, MessageListV> {
        /**
         * Implementations build the request themselves, so callers pass nothing.
         */
        public abstract void getMessageList();
    }
}
