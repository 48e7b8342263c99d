/*
 * Defines the ARouter-provided instant messaging contract. It covers setup, login and logout,
 * opening private, team, advanced and system message screens, forwarding or saving text, image and
 * video content, unread counts, notification switches, profile updates and friend management.
 * Results come back through the nested listener interfaces rather than return values, except for
 * the plain getters. The three int constants are the content codes available for the int type
 * parameters.
 */
package com.telrilor.library.commons.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.UserBean;

import java.io.File;

public interface IMChatService extends IProvider {
    /**
     * The text, image and video codes are distinct values in one int range (100, 101, 102), so a
     * single switch can tell them apart.
     */
    int IM_TEXT = 100;
    int IM_IMAGE = 101;
    int IM_VIDEO = 102;

    void initIM();

    void configIM(Context context);
    /**
     * im登录
     */
    void imLogin(CallBackListener callBackListener);

    /**
     * im退出登录
     */
    void imLogout();

    /**
     * 进入私聊页面
     *
     * @param context
     * @param userId  被请求人的id
     */
    void startChat(Context context, String userId);

    void startTeamMsg(Context context, String teamId);

    void startAdvance(Context context, String teamId);
    /**
     * IM中转站数据
     *
     * @param context
     * @param type
     * @param msg
     * @param callBackListener
     */
    void transmit(Context context, int type, String msg, CallBackListener callBackListener);
    /**
     * IM中转站视频数据(需要视频路径)
     *
     * @param context
     * @param type
     * @param msg
     * @param file
     * @param callBackListener
     */
    void transmitVideo(Context context, int type, String msg, File file, CallBackListener callBackListener);
    /**
     * 收藏到我的电脑
     *
     * @param context
     * @param type
     * @param msg
     * @param callBackListener
     */
    void collectionForUser(Context context, int type, String msg, CommunityUser communityUser, long videoTimeLength, String path, CallBackListener callBackListener);

    /**
     * 收藏到我的电脑
     *
     * @param context
     * @param type
     * @param msg
     * @param callBackListener
     */
    void collectionForUser2(Context context, int type, String msg, CommunityUser communityUser, long videoTimeLength, String path,String privateUrl,CallBackListener callBackListener);

    void startSystemMsg(Context context);

    /**
     * 获取未读消息数量
     *
     * @return
     */
    String getUnreadCount();

    /**
     * Each switch has a setter and a matching getter: setNotification with getNotification,
     * setAVNotification with getAVNotification, setMsgContent with getMsgContent, and
     * setNeedFriendValidation with getNeedFriendValidation.
     */
    void setNotification(boolean on);

    void setAVNotification(boolean on);

    void setNeedFriendValidation(boolean need);

    boolean getNeedFriendValidation();

    void setMsgContent(boolean on);

    boolean getNotification();

    boolean getAVNotification();

    boolean getMsgContent();

    void updateUserInfo(UserBean userBean);

    /**
     * The listener has only onRequestSuccess, so a failed friend request produces no callback at
     * all.
     */
    void requestAddFriend(Activity activity, String userId, String msg, RequestAddFriendListener onRequestSuccess);

    boolean isMyFriend(String userId);

    /**
     * The match count is delivered asynchronously through SearchListCallBack.size instead of being
     * returned.
     */
    void getSearchListSize(String keyword,SearchListCallBack searchListCallBack);

    interface RequestAddFriendListener {
        void onRequestSuccess();
    }
    /**
     * This listener is shared by imLogin and by the transmit and collection methods, so non-login
     * operations also report through onLoginSuccess and onLoginFail.
     */
    interface CallBackListener {
        void onLoginSuccess();

        void onLoginFail(String yun_token);
    }

    interface SearchListCallBack {
        void size(int size);
    }

}
