/*
 * Stand-in for the NetEase NIM SDK's internal message object behind IMMessage: made by
 * MessageBuilder for the logged-in account, stamped with a uuid and time, kept by MsgService once
 * sent.
 */
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;
import java.util.UUID;

public class Message implements IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String fromAccount;
    private final MsgTypeEnum msgType;
    private MsgAttachment attachment;
    private long time = System.currentTimeMillis();
    private String content;
    private MsgStatusEnum status = MsgStatusEnum.draft;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private String pushContent;
    private Map<String, Object> pushPayload;
    private Map<String, Object> remoteExtension;
    private CustomMessageConfig config;
    private MemberPushOption memberPushOption;
    String fromNick;
    private Map<String, Object> localExtension;

    public Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        this(sessionId, sessionType, msgType, content, attachment, SdkCore.getAccount());
    }

    /** 由 fromAccount 发出的消息（别的账号发来的，由云端交来） */
    Message(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content, MsgAttachment attachment, String fromAccount) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.fromAccount = fromAccount;
        NimUserInfo self = UserServiceImpl.INSTANCE.getUserInfo(fromAccount);
        this.fromNick = self == null ? null : self.getName();
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
    }

    /** 收到的一方所见的同一条消息：会话为发送方，其余不变 */
    Message(Message sent, String sessionId) {
        this(sessionId, sent.sessionType, sent.msgType, sent.content, sent.attachment);
        uuid = sent.uuid;
        time = sent.time;
        status = sent.status;
        remoteExtension = sent.remoteExtension;
        config = sent.config;
        fromNick = sent.fromNick;
    }

    @Override
    public MsgDirectionEnum getDirect() {
        return fromAccount != null && fromAccount.equals(SdkCore.getAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
    }

    @Override
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid != null && uuid.equals(message.getUuid());
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public MsgStatusEnum getStatus() {
        return status;
    }

    @Override
    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    @Override
    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public void setPushPayload(Map<String, Object> pushPayload) {
        this.pushPayload = pushPayload;
    }

    @Override
    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    @Override
    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    @Override
    public String getFromNick() {
        if (fromNick != null) {
            return fromNick;
        }
        NimUserInfo user = fromAccount == null ? null : UserServiceImpl.INSTANCE.getUserInfo(fromAccount);
        return user == null ? fromAccount : user.getName();
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public CustomMessageConfig getConfig() {
        return config;
    }

    @Override
    public void setConfig(CustomMessageConfig config) {
        this.config = config;
    }

    @Override
    public void setMemberPushOption(MemberPushOption option) {
        this.memberPushOption = option;
    }
}
