/*
 * A user of a live room's interaction lists (muted viewers, link-mic and PK anchors).
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveHuDongBean implements Serializable {
    private String uid;
    private String nickName;
    private String handPhoto;
    private String title;
    private String liveNumber;
    private String lianMeiType;
    private boolean empty;
    private boolean first;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHandPhoto() {
        return handPhoto;
    }

    public void setHandPhoto(String handPhoto) {
        this.handPhoto = handPhoto;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveNumber() {
        return liveNumber;
    }

    public void setLiveNumber(String liveNumber) {
        this.liveNumber = liveNumber;
    }

    public String getLianMeiType() {
        return lianMeiType;
    }

    public void setLianMeiType(String lianMeiType) {
        this.lianMeiType = lianMeiType;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
}
