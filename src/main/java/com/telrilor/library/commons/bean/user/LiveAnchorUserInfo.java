/*
 * The live-streaming anchor's own user info, as the live service returns it and GlobalLiveUser
 * keeps it: the anchor (id, account, name, picture, follow state and figures), the anchor's
 * application (real name, identity number, its review state and remark) and, in the anchor's live
 * list, one planned live (number, title, label, cover, start time and its review and live state).
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class LiveAnchorUserInfo implements Serializable {

    private String id;
    public String account;
    public String nickName;
    public String pic;
    public String fansNum;
    public String isFollow;
    private String fansNumber;
    private String likeNum;
    private String duration;
    private String liveNum;

    private String name;
    private String identityCode;
    public String auditStatus;
    private String remark;

    public String number;
    public String status;
    private String title;
    private String label;
    private String squareCover;
    private String startTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFansNumber() {
        return fansNumber;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public String getDuration() {
        return duration;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getName() {
        return name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getNumber() {
        return number;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSquareCover() {
        return squareCover;
    }

    public String getStartTime() {
        return startTime;
    }
}
