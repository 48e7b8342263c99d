/*
 * Builds a custom "red packet opened" message for the session fixed at construction. sendMessage
 * passes it to the ModuleProxy to send, while sendLocalMessage only writes it to local storage
 * through MsgService. Both return without doing anything if the proxy is null or the current user
 * is missing from NimUserInfoCache. Both choose the attachment's first account the same way: the
 * current account when openAccount equals the stored sender account, otherwise the stored sender
 * account.
 */
package com.netease.nim.imlib.redpacket;

import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.cache.NimUserInfoCache;
import com.netease.nim.imlib.session.extension.RedPacketOpenedAttachment;
import com.netease.nim.imlib.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 红包领取回调
 */
public class NIMOpenRpCallback {
    private ModuleProxy proxy;
    private String sessionId;
    private String sendUserAccount;
    private SessionTypeEnum sessionType;

    public NIMOpenRpCallback(String sendUserAccount, String sessionId, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.sendUserAccount = sendUserAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    /**
     * 发消息通知
     */
    public void sendMessage(String openAccount, String redUserId, String redName) {
        // With no proxy, nothing is built and the call returns silently.
        if (proxy == null) {
            return;
        }

        NimUserInfo self = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        if (self == null) {
            return;
        }

        RedPacketOpenedAttachment attachment = null;
        // When the opener is the packet's sender, the current account fills both account slots;
        // for example, if "a" is logged in and opens a packet sent by "a", this gives obtain("a",
        // "a", ...). openAccount must not be null, or equals throws a NullPointerException.
        if (openAccount.equals(sendUserAccount)) {
            attachment = RedPacketOpenedAttachment.obtain(self.getAccount(), self.getAccount(), redUserId, redName);
        } else {
            attachment = RedPacketOpenedAttachment.obtain(sendUserAccount, self.getAccount(), redUserId, redName);
        }

        String text = attachment.getDesc(sessionType, sessionId);
        // All five flags are set to false, but the config only reaches the non-chat-room branch,
        // because createChatRoomCustomMessage takes only the session id and the attachment.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enablePersist = false;
        config.enableRoaming = false;
        IMMessage message = null;
        if (sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(sessionId, attachment);
        } else {
            message = MessageBuilder.createCustomMessage(sessionId, sessionType, text, attachment, config);
        }
        // Sending goes entirely through the proxy; this class never calls the SDK send service
        // itself.
        proxy.sendMessage(message);
    }

    /**
     * 发本地通知
     */
    public void sendLocalMessage(String openAccount, String receiver, String sender) {
        // 本地消息通知
        if (proxy == null) {
            return;
        }

        NimUserInfo self = NimUserInfoCache.getInstance().getUserInfo(NimUIKit.getAccount());
        if (self == null) {
            return;
        }

        RedPacketOpenedAttachment attachment = null;
        if (openAccount.equals(sendUserAccount)) {
            attachment = RedPacketOpenedAttachment.obtain(self.getAccount(), self.getAccount(), receiver, sender);
        } else {
            attachment = RedPacketOpenedAttachment.obtain(sendUserAccount, self.getAccount(), receiver, sender);
        }

        String text = attachment.getDesc(sessionType, sessionId);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enablePush = false;
        config.enableUnreadCount = false;
        config.enableRoaming = false;
        config.enablePersist = false;
        IMMessage message = null;
        if (sessionType == SessionTypeEnum.ChatRoom) {
            message = ChatRoomMessageBuilder.createChatRoomCustomMessage(sessionId, attachment);
        } else {
            message = MessageBuilder.createCustomMessage(sessionId, sessionType, text, attachment, config);
        }
        // Unlike sendMessage, the message is written through MsgService and not through the proxy,
        // with the second argument passed as true.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }
}
