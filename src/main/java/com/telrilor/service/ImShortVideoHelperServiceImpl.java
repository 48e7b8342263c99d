/*
 * Connects the short-video pages and the share sheet to the NetEase IM UI library and SDK, in the
 * way IMChatServiceImpl does: the system-message session, its unread count, the one-to-one recent
 * contacts, friend requests through AddAndDeleceFriendHelper, friend aliases, friend-change
 * observation, sending a shared video as a share message, and the add-friend source notes kept by
 * SetExtension.
 */
package com.telrilor.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.im.IMRecentContact;
import com.telrilor.library.commons.im.IMRecentContactCallBack;
import com.telrilor.library.commons.service.ImShortVideoHelperService;
import com.telrilor.library.commons.service.ShareSdkService;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.session.SessionHelper;
import com.netease.nim.imlib.session.extension.ShareAttachment;
import com.netease.nim.imlib.team.helper.AddAndDeleceFriendHelper;
import com.netease.nim.imlib.util.SetExtension;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Description: 短视频的IM服务
 */
public class ImShortVideoHelperServiceImpl implements ImShortVideoHelperService {
    /**
     * 系统消息的会话账号，与IMChatServiceImpl.startSystemMsg相同
     */
    private static final String SYSTEM_ACCOUNT = "desmart4";

    /**
     * The pages registered for friend changes, newest last. The provider is shared, and a page
     * detaches with a null listener, so detaching removes the newest page.
     */
    private final Deque<OnFriendChangeListener> friendChangeListeners = new ArrayDeque<>();

    private final Observer<FriendChangedNotify> friendChangedObserver = notify -> {
        List<String> accounts = new ArrayList<>(notify.getDeletedFriends());
        for (Friend friend : notify.getAddedOrUpdatedFriends()) {
            accounts.add(friend.getAccount());
        }
        for (OnFriendChangeListener listener : new ArrayList<>(friendChangeListeners)) {
            listener.onFriendChange(accounts);
        }
    };

    @Override
    public void init(Context context) {
    }

    @Override
    public void startVideoSystemMsg(Context context) {
        SessionHelper.startP2PSession(context, SYSTEM_ACCOUNT);
    }

    @Override
    public int getVideoAssistantUnReadCount() {
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (SYSTEM_ACCOUNT.equals(recent.getContactId()) && recent.getSessionType() == SessionTypeEnum.P2P) {
                return recent.getUnreadCount();
            }
        }
        return 0;
    }

    /**
     * 最近的单聊联系人（系统消息除外）
     */
    @Override
    public void getRecentContacts(IMRecentContactCallBack iMRecentContactCallBack) {
        ArrayList<IMRecentContact> list = new ArrayList<>();
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            String account = recent.getContactId();
            if (recent.getSessionType() != SessionTypeEnum.P2P || NimUserInfoCache.getInstance().isSystemMsg(account)) {
                continue;
            }
            NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(account);
            list.add(new IMRecentContact(userInfo == null ? "" : userInfo.getAvatar(), account,
                    NimUserInfoCache.getInstance().getUserDisplayName(account)));
        }
        if (iMRecentContactCallBack != null) {
            iMRecentContactCallBack.onRecentContact(list);
        }
    }

    /**
     * 加好友：callers pass the account first and the source note second.
     */
    @Override
    public void addFriend(Activity activity, String account, String message, RequestAddFriendListener requestAddFriendListener) {
        AddAndDeleceFriendHelper.getInstance().onAddAndDeleceFriend(activity, false, account, message, new AddAndDeleceFriendHelper.OnAddFriendCallBack() {
            @Override
            public void onAddFriendSuccess() {
                if (requestAddFriendListener != null) {
                    requestAddFriendListener.onRequestSuccess();
                }
            }

            @Override
            public void onDelectFriendSuccess() {
            }

            @Override
            public void onAddFriendWaiting() {
                if (requestAddFriendListener != null) {
                    requestAddFriendListener.onRequestSuccess();
                }
            }
        });
    }

    @Override
    public void getUserAlias(String account, FriendAliasCallBack callBack) {
        if (callBack != null) {
            callBack.onFriendAlias(NimUserInfoCache.getInstance().getAlias(account));
        }
    }

    @Override
    public void registerFriendChangeObserver(boolean register, OnFriendChangeListener listener) {
        if (register) {
            if (listener != null) {
                friendChangeListeners.addLast(listener);
            }
        } else if (listener != null) {
            friendChangeListeners.remove(listener);
        } else {
            friendChangeListeners.pollLast();
        }
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(friendChangedObserver, !friendChangeListeners.isEmpty());
    }

    /**
     * 把视频作为分享消息发给一个会话：callers pass the session id and its type ("P2P" or a team).
     */
    @Override
    public void shareVideo(ShareBean shareBean, String account, String sessionType, ShareSdkService.ShareCallBack shareCallBack) {
        if (shareBean == null || TextUtils.isEmpty(account)) {
            if (shareCallBack != null) {
                shareCallBack.shareResult("IM", false, "分享失败");
            }
            return;
        }
        ShareAttachment attachment = new ShareAttachment();
        attachment.setGoodsImg(TextUtils.isEmpty(shareBean.pic) ? shareBean.url : shareBean.pic);
        attachment.setGoodsName(shareBean.title);
        attachment.setGoodsPrice("");
        attachment.setGoodsSource("");
        attachment.setGoodsSubtitle(shareBean.content);
        attachment.setGoodsUrl(shareBean.linkUrl);
        attachment.setSysMessageOrderCode("");
        SessionTypeEnum type = "P2P".equals(sessionType) ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createCustomMessage(account, type, "", attachment), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (shareCallBack != null) {
                            shareCallBack.shareResult("IM", true, "");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (shareCallBack != null) {
                            shareCallBack.shareResult("IM", false, String.valueOf(code));
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (shareCallBack != null) {
                            shareCallBack.shareResult("IM", false, String.valueOf(exception));
                        }
                    }
                });
    }

    @Override
    public void setSource(String account, String message) {
        SetExtension.setSource(account, message);
    }

    @Override
    public String getMySource(String message) {
        return SetExtension.getMySource(message);
    }

    @Override
    public void setMySource(String account, String message) {
        SetExtension.setMySource(account, message);
    }
}
