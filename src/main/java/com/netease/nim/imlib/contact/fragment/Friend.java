/*
 * Declares the view, model and presenter contracts for loading one account's feed posts: the
 * presenter fetches pages through the model and hands each result back to the view with its page
 * number.
 */
package com.netease.nim.imlib.contact.fragment;

import com.telrilor.library.commons.bean.base.BaseResponse;
import com.telrilor.library.commons.discovery.bean.FriendMessage;
import com.telrilor.library.commons.discovery.bean.FriendMessageBean;
import com.telrilor.library.commons.mvp.BaseModel;
import com.telrilor.library.commons.mvp.BasePresenter;
import com.telrilor.library.commons.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public interface Friend {

    interface FriendV extends BaseView {

        /**
         * isSuccess is false for a network error or a refused page advance; data is null whenever
         * a page brought no posts.
         */
        void viewShowFriendHome(boolean isSuccess, int pageNo, List<FriendMessage> data);
    }

    interface FriendM extends BaseModel {

        Observable<BaseResponse<FriendMessageBean>> getFriendHome(RequestBody body);
        Observable<BaseResponse<FriendMessageBean>> getFriendHomeMy(RequestBody body);
    }

    abstract class FriendP extends BasePresenter<FriendM, FriendV> {


        public abstract void refreshPostList(boolean isFirst, String account);

        public abstract void loadMorePostList(String account);
    }
}
