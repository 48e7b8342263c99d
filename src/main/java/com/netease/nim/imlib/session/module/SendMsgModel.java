/*
 * A system notice of a friend request sent through the IM app server: who asks whom, the title
 * and words, the group it is about and where it came from.
 */
package com.netease.nim.imlib.session.module;

public class SendMsgModel {
    private String sysFriendInfoFormid;
    private String sysFriendInfoFormName;
    private String sysFriendInfoTitle;
    private String sysFriendInfoMessage;
    private String sysFriendInfoToId;
    private String sysFriendInfoToName;
    private String sysFriendInfoGroupId;
    private String sysFriendInfoIsTip;
    private String source;

    public void setSysFriendInfoFormid(String sysFriendInfoFormid) {
        this.sysFriendInfoFormid = sysFriendInfoFormid;
    }

    public void setSysFriendInfoFormName(String sysFriendInfoFormName) {
        this.sysFriendInfoFormName = sysFriendInfoFormName;
    }

    public void setSysFriendInfoTitle(String sysFriendInfoTitle) {
        this.sysFriendInfoTitle = sysFriendInfoTitle;
    }

    public void setSysFriendInfoMessage(String sysFriendInfoMessage) {
        this.sysFriendInfoMessage = sysFriendInfoMessage;
    }

    public void setSysFriendInfoToId(String sysFriendInfoToId) {
        this.sysFriendInfoToId = sysFriendInfoToId;
    }

    public void setSysFriendInfoToName(String sysFriendInfoToName) {
        this.sysFriendInfoToName = sysFriendInfoToName;
    }

    public void setSysFriendInfoGroupId(String sysFriendInfoGroupId) {
        this.sysFriendInfoGroupId = sysFriendInfoGroupId;
    }

    public void setSysFriendInfoIsTip(String sysFriendInfoIsTip) {
        this.sysFriendInfoIsTip = sysFriendInfoIsTip;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
