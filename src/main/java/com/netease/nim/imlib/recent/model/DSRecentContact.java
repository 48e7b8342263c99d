/*
 * Presents a fixed entry through the SDK RecentContact interface, so it can be handled wherever a
 * recent contact is expected. The contact id, the sender account and the message id all return one
 * constant string, and the nickname returns the title. It always reports a successful P2P
 * notification. Only the unread count, content and time change, through setters the caller uses;
 * the tag, extension, attachment and last-message members are no-ops or return 0, null or false.
 */
package com.netease.nim.imlib.recent.model;

import com.netease.nim.imlib.R;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 互动消息
 */
public class DSRecentContact implements RecentContact {
    /**
     * Returned by getContactId, getFromAccount and getRecentMessageId, so this one value is the
     * entry's whole identity.
     */
    String recentSession = "lyfInteractive";

    int imgName = R.drawable.nim_hudong_icon;
    String title = "互动消息";
    String realIdf = "官方";

    /**
     * Reported as the unread count; it stays 0 until setBadgeValue is called.
     */
    int badgeValue;

    String content;

    long time;

    public void setBadgeValue(int badgeValue) {
        this.badgeValue = badgeValue;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgName() {
        return imgName;
    }

    public void setImgName(int imgName) {
        this.imgName = imgName;
    }

    public String getRealIdf() {
        return realIdf;
    }

    @Override
    public String getContactId() {
        return recentSession;
    }

    @Override
    public String getFromAccount() {
        return recentSession;
    }

    @Override
    public String getFromNick() {
        return title;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    public String getRecentMessageId() {
        return recentSession;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return MsgTypeEnum.notification;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return MsgStatusEnum.success;
    }

    @Override
    public int getUnreadCount() {
        return badgeValue;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getTag() {
        return 0;
    }

    /**
     * Tag writes are dropped, so getTag keeps returning 0 whatever is passed here.
     */
    @Override
    public void setTag(long tag) {

    }

    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {

    }

    /**
     * Always returns false and stores nothing, so an SDK message never overwrites the content or
     * time set through the setters.
     */
    @Override
    public boolean setLastMsg(IMMessage msg) {
        return false;
    }

    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }
}
