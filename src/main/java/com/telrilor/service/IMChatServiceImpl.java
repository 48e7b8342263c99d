/*
 * Connects the app's IM service contract to the NetEase IM UI library and SDK, mostly by passing
 * each call straight through. Setup runs in two guarded steps, configIM and then initIM, and the
 * instance flags make repeat calls do nothing. Login and profile sync take the current user from
 * GlobalUser. Collect and forward requests are routed by a numeric message type to Transmitter,
 * which reports back through CallBackListener. Notification and friend-validation settings are
 * read and written through NotificationControl.
 */
package com.telrilor.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telrilor.library.commons.bean.community.CommunityUser;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.commons.service.IMChatService;
import com.telrilor.library.commons.service.ImShortVideoHelperService;
import com.telrilor.library.config.EvnConstants;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.netease.nim.imlib.InitIM;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.login.IMHelper;
import com.netease.nim.imlib.login.LoginHelper;
import com.netease.nim.imlib.main.helper.NotificationControl;
import com.netease.nim.imlib.main.helper.Transmitter;
import com.netease.nim.imlib.main.util.IMRedDotManager;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.util.SearchUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.File;

/**
 * Description: IM服务
 */
public class IMChatServiceImpl implements IMChatService {
    /**
     * Intentionally empty; the real setup happens in configIM and initIM, which callers must
     * invoke themselves.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Set only after the config chain returns, so if that chain throws the flag stays false and
     * the next configIM call tries again.
     */
    private boolean isConfig = false;
    /**
     * Works like isConfig, but guards initIm instead, again per instance.
     */
    private boolean isInit = false;

    @Override
    public void configIM(Context context) {
        if (isConfig) {
            return;
        }
        // Each setter returns InitIM so the calls can be chained. The values are read from
        // EvnConstants.CurrentEvn at call time. Because of the isConfig guard, whichever
        // environment is current on the first call is the one that stays in effect; a later
        // environment switch is not applied.
        InitIM.getInstance().setRedPacketUrl(EvnConstants.CurrentEvn.OPENAPI, EvnConstants.CurrentEvn.RedPacketKey, EvnConstants.CurrentEvn.RedPacketScret).setIMPath(EvnConstants.CurrentEvn.IMUrl).setAppKeySecret(EvnConstants.CurrentEvn.im_appKey, EvnConstants.CurrentEvn.im_appSecret).config(context);
        isConfig = true;

    }

    /**
     * 初始化IM
     */
    @Override
    public void initIM() {
        if (isInit) {
            return;
        }
        // Runs once per instance; a second call returns at the guard above.
        InitIM.getInstance().initIm();
        isInit = true;
    }

    @Override
    public void startChat(Context context, String contactId) {
        // Opens a one-to-one chat with the given account id through SessionHelper.
        SessionHelper.startP2PSession(context, contactId);
    }

    @Override
    public void startTeamMsg(Context context, String teamId) {
        // Opens a team chat through NimUIKit directly, while startAdvance uses SessionHelper for
        // the same teamId.
        NimUIKit.startTeamSession(context, teamId);
    }

    @Override
    public void startAdvance(Context context, String teamId) {
        SessionHelper.startTeamSession(context, teamId);
    }

    @Override
    public void startSystemMsg(Context context) {
        // Takes the same path as startChat, but with a fixed account id literal in place of a
        // caller-supplied one.
        SessionHelper.startP2PSession(context, "desmart4");
    }

    /**
     * 云信退出登录
     */
    @Override
    public void imLogout() {
        // Logging out is left entirely to IMHelper; this class keeps no login state of its own.
        IMHelper.logout();
    }


    /**
     * 云信登录
     */
    @Override
    public void imLogin(CallBackListener onLoginListener) {
        // The current user is read from the global singleton; the method takes no user argument.
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        // If there is no user, or the login id or ut is empty, the method returns quietly and
        // never calls onLoginListener, so callers cannot rely on getting a callback.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getLoginUserId()) || TextUtils.isEmpty(userInfo.getUt())) {
            return;
        }
        // Each null profile field becomes "" before IMHelper gets it, except sex, which defaults
        // to "1". Ut has already been checked as non-empty above, so its null fallback never
        // applies here.
        IMHelper.login(userInfo.getLoginUserId(),
                userInfo.getLoginPhone() == null ? "" : userInfo.getLoginPhone(),
                userInfo.getHeadPicUrl() == null ? "" : userInfo.getHeadPicUrl(),
                userInfo.getNickname() == null ? "" : userInfo.getNickname(),
                userInfo.getUt() == null ? "" : userInfo.getUt(),
                userInfo.sex == null ? "1" : userInfo.sex,
                userInfo.birthdayStr == null ? "" : userInfo.birthdayStr,
                userInfo.addressDetail == null ? "" : userInfo.addressDetail,
                new LoginHelper.OnLoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        // Both results are relayed only when a listener was given; passing null
                        // makes this fire-and-forget.
                        if (onLoginListener != null) {
                            onLoginListener.onLoginSuccess();
                        }
                    }

                    @Override
                    public void onLoginFail(String error) {
                        if (onLoginListener != null) {
                            onLoginListener.onLoginFail(error);
                        }
                    }
                });
    }

    @Override
    public boolean getNotification() {
        // This getter and the ones below pass straight through to NotificationControl, which holds
        // the stored values, so this class caches nothing.
        return NotificationControl.getNotification();
    }

    @Override
    public void setNotification(boolean notification) {
        NotificationControl.setNotification(notification);
    }

    @Override
    public boolean getAVNotification() {
        // The delegate method name is used as it stands.
        return NotificationControl.getAVNotificaiton();
    }

    @Override
    public void setAVNotification(boolean isAVNotification) {
        NotificationControl.setAVNotification(isAVNotification);
    }

    @Override
    public boolean getMsgContent() {
        return NotificationControl.getMsgContent();
    }

    @Override
    public void setMsgContent(boolean isMsgContent) {
        NotificationControl.setMsgContent(isMsgContent);
    }

    @Override
    public boolean getNeedFriendValidation() {
        // Reads the friend-validation setting from the same NotificationControl store as the
        // notification switches.
        return NotificationControl.getfriendlValidation();
    }

    @Override
    public void setNeedFriendValidation(boolean friendlValidation) {
        NotificationControl.setNeedFriendValidation(friendlValidation);
    }

    @Override
    public void updateUserInfo(UserBean userBean) {
        // Uses the same guard as imLogin: nothing is sent unless a logged-in user with a non-empty
        // ut exists.
        UserBean userInfo = GlobalUser.INSTANCE.getUserInfo();
        if (userInfo == null ||
                TextUtils.isEmpty(userInfo.getLoginUserId())
                || TextUtils.isEmpty(userInfo.getUt())) {
            return;
        }
        if (userBean != null) {
            userInfo = userBean;
        }
        // Profile fields come from the passed profile, or GlobalUser's current user when none is
        // passed, with the same null defaults as in imLogin ("" for text, "1" for sex).
        IMHelper.updateImUserInfo(
                userInfo.getLoginPhone() == null ? "" : userInfo.getLoginPhone(),
                userInfo.getHeadPicUrl() == null ? "" : userInfo.getHeadPicUrl(),
                userInfo.getNickname() == null ? "" : userInfo.getNickname(),
                userInfo.sex == null ? "1" : userInfo.sex,
                userInfo.birthdayStr == null ? "" : userInfo.birthdayStr,
                userInfo.addressDetail == null ? "" : userInfo.addressDetail);

    }

    /**
     * 收藏信息
     *
     * @param type            101代表图片消息；100代表文本消息
     * @param communityUser   发消息的人的信息
     * @param onShare         回调
     */
    @Override
    public void collectionForUser(Context context, int type, String contentOrImgUrl, CommunityUser communityUser, long collectionId, String collectionType, CallBackListener onShare) {
        // Logs collectionType rather than the content itself.
        LogUtilsLib.d("IMChatServiceImpl ", "collection type" + type + " content:" + collectionType);
        // 101 means image and 100 means text. Any other type falls through both branches, so
        // nothing is collected and onShare is never called.
        if (type == IM_IMAGE) {
            Transmitter.collectionImage(context, contentOrImgUrl, collectionId, collectionType,communityUser,new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //收藏成功
                    ToastLibUtils.show("已收藏");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String error) {
                    // Failures only pass the error string to the caller; no toast is shown here.
                    if (onShare != null) {
                        onShare.onLoginFail(error);
                    }
                }
            });

        } else if (type == IM_TEXT) {
            // The text branch matches the image branch except that it calls collectionText.
            Transmitter.collectionText(context, contentOrImgUrl, collectionId, collectionType, communityUser,new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //收藏成功
                    ToastLibUtils.show("已收藏");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String error) {
                    if (onShare != null) {
                        onShare.onLoginFail(error);
                    }
                }
            });
        }
    }

    /**
     * 收藏视频
     *
     * @param type            102代表视频消息，其他类型交给collectionForUser处理
     * @param communityUser   发消息的人的信息
     * @param onShare         回调
     */
    @Override
    public void collectionForUser2(Context context, int type, String contentOrImgUrl, CommunityUser communityUser, long collectionId, String collectionType, String cover, CallBackListener onShare) {
        LogUtilsLib.d("IMChatServiceImpl ", "collection type" + type + " content:" + collectionType);
        // Only 102 (video) is handled here; it also passes the cover and a 0L argument as they
        // stand.
        if (type == IM_VIDEO) {
            Transmitter.collectionVideo(context, contentOrImgUrl, collectionId, collectionType, 0L,cover, communityUser, new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //收藏成功
                    ToastLibUtils.show("已收藏");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String error) {
                    if (onShare != null) {
                        onShare.onLoginFail(error);
                    }
                }
            });
        } else {
            // Any other type is delegated, so 100 and 101 still work through this entry point, but
            // cover is dropped. For example, type 101 reaches collectionImage.
            collectionForUser(context, type, contentOrImgUrl, communityUser, collectionId, collectionType, onShare);
        }
    }


    /**
     * 转发信息
     *
     * @param type            101代表图片消息；100代表文本消息
     * @param onShare         回调
     */
    @Override
    public void transmit(Context context, int type, String contentOrImgUrl, CallBackListener onShare) {
        // Unlike the collect methods, this logs the content or URL itself.
        LogUtilsLib.d("IMChatServiceImpl ", "transmit type" + type + " content:" + contentOrImgUrl);
        // Same routing as collectionForUser: 101 is image, 100 is text, and any other type does
        // nothing and never calls onShare.
        if (type == IM_IMAGE) {
            Transmitter.shareImage(context, contentOrImgUrl, new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //转发成功
                    ToastLibUtils.show("转发成功");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String e) {
                    // Failures reach the caller through onLoginFail, again with no toast.
                    if (onShare != null) {
                        onShare.onLoginFail(e);
                    }
                }
            });
        } else if (type == IM_TEXT) {
            Transmitter.shareText(context, contentOrImgUrl, new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //转发成功
                    ToastLibUtils.show("转发成功");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String e) {
                    if (onShare != null) {
                        onShare.onLoginFail(e);
                    }
                }
            });
        }
    }

    /**
     * 获取未读消息条数，超过99显示"99+"
     */
    @Override
    public String getUnreadCount() {
        // Reads the count field of the red-dot manager singleton directly; this class does no
        // counting of its own.
        int unreadNum = IMRedDotManager.getInstance().msgNum;
        // Worked example: 150 gives "99+", 99 gives "99", and 0 gives "0".
        return unreadNum > 99 ? "99+" : String.valueOf(unreadNum);
    }

    /**
     * 转发视频
     *
     * @param type         102代表视频消息
     * @param onShare      回调
     */
    @Override
    public void transmitVideo(Context context, int type, String contentOrUrl, File dest_file, CallBackListener onShare) {
        // Only 102 is handled. Any other type returns without calling onShare, and dest_file is
        // passed on untouched.
        if (type == IM_VIDEO) {
            Transmitter.shareVideo(context, contentOrUrl, dest_file, new Transmitter.OnScollection() {
                @Override
                public void onSuccess() {
                    //转发成功
                    ToastLibUtils.show("转发成功");
                    if (onShare != null) {
                        onShare.onLoginSuccess();
                    }
                }

                @Override
                public void onFail(String e) {
                    if (onShare != null) {
                        onShare.onLoginFail(e);
                    }
                }
            });
        }

    }

    /**
     * 判断是否是好友
     */
    @Override
    public boolean isMyFriend(String account) {
        // A null or empty account short-circuits to false before the SDK friend service is
        // queried.
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        // The SDK answers on its own, so no network call appears here.
        return NIMClient.getService(FriendService.class).isMyFriend(account);
    }

    /**
     * 请求加好友
     */
    @Override
    public void requestAddFriend(Activity activity, String account, String postscript, RequestAddFriendListener listener) {
        // The helper is looked up by route path through ARouter on every call, then cast to
        // ImShortVideoHelperService.
        ImShortVideoHelperService imShortVideoHelperService = (ImShortVideoHelperService) ARouter.getInstance().build("/im/ImShortVideoHelperServiceImpl").navigation();
        // Only success is relayed; RequestAddFriendListener gets no failure call from this code.
        imShortVideoHelperService.addFriend(activity, account, postscript, () -> {
            if (listener != null) {
                listener.onRequestSuccess();
            }
        });
    }

    /**
     * 获取群成员列表大小
     */
    @Override
    public void getSearchListSize(String teamId, SearchListCallBack searchListCallBack) {
        // With a null callback nothing is queried at all, because results can only be delivered
        // through the callback.
        if (searchListCallBack != null) {
            // A new SearchUtils is made for each call, so overlapping queries do not share
            // callbacks.
            SearchUtils searchUtils = new SearchUtils();
            // The callback is set before the query starts, so results are delivered to it rather
            // than lost.
            searchUtils.setSearchListCallBack(searchListCallBack);
            searchUtils.startTeamMemberQuery(teamId);
        }
    }
}
