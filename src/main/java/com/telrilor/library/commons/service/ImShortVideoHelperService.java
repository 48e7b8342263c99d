/*
 * Declares an ARouter-provided helper for short-video messaging. It covers the video system
 * message screen, unread counts, recent contacts, friend requests, aliases, friend-change
 * observation, video sharing and per-account source strings. Asynchronous results flow through the
 * nested listener interfaces, and VideoShareCallBack adapts ShareSdkService.ShareCallBack for
 * video sharing.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.im.IMRecentContactCallBack;

import java.util.List;

public interface ImShortVideoHelperService extends IProvider {

    void startVideoSystemMsg(Context context);

    int getVideoAssistantUnReadCount();

    void getRecentContacts(IMRecentContactCallBack iMRecentContactCallBack);

    void addFriend(Activity activity, String message, String account, RequestAddFriendListener requestAddFriendListener);

    void getUserAlias(String account, FriendAliasCallBack callBack);

    /**
     * One method both attaches and detaches the observer, chosen by the register flag. To detach,
     * pass the same listener with false.
     */
    void registerFriendChangeObserver(boolean register, OnFriendChangeListener listener);

    void shareVideo(ShareBean shareBean, String title, String url, ShareSdkService.ShareCallBack shareCallBack);

    void setSource(String account, String message);

    String getMySource(String message);

    void setMySource(String account, String message);

    interface  OnFriendChangeListener{
        void onFriendChange(List<String> userList);
    }
    interface RequestAddFriendListener {
        void onRequestSuccess();
    }
    interface FriendAliasCallBack{
        void onFriendAlias(String alias);
    }

    /**
     * Supplies empty selectItem, dismiss and show bodies, so a subclass only has to implement
     * shareResult.
     */
    abstract class VideoShareCallBack implements ShareSdkService.ShareCallBack {
        @Override
        public void selectItem(String type) {

        }

        @Override
        public void dismiss() { }

        @Override
        public void show() { }
    }
}
