/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.MessageBuilder: makes outgoing
 * messages (text, image, video, custom attachment, tip) from the logged-in account to a session.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.impl.Message;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return createImageMessage(sessionId, sessionType, file, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new Message(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(file, displayName));
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration,
                                               int width, int height, String md5) {
        return new Message(sessionId, sessionType, MsgTypeEnum.video, null, new VideoAttachment(file, duration, width, height, md5));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, MsgTypeEnum.custom, content, attachment);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new Message(sessionId, sessionType, MsgTypeEnum.tip, null, null);
    }
}
