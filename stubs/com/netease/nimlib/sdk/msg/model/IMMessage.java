/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.model.IMMessage: one chat message
 * (session, sender, type, text or attachment, push settings, status), built by MessageBuilder and
 * kept by MsgService once sent.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    /** 发送者的昵称（发送时取自其资料） */
    String getFromNick();

    MsgTypeEnum getMsgType();

    /** Out：本账号发出的；In：发给本账号的 */
    MsgDirectionEnum getDirect();

    /** 是否同一条消息（同一 uuid） */
    boolean isTheSame(IMMessage message);

    long getTime();

    String getContent();

    void setContent(String content);

    MsgAttachment getAttachment();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    void setAttachment(MsgAttachment attachment);

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum attachStatus);

    void setPushContent(String pushContent);

    void setPushPayload(Map<String, Object> pushPayload);

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getRemoteExtension();

    String getAttachStr();


    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);

    void setMemberPushOption(MemberPushOption option);

    CustomMessageConfig getConfig();

    void setConfig(CustomMessageConfig config);
}
