/*
 * One recommended friend of the IM app server's getNewRecommend answer: the account, its name, avatar,
 * mobile, sex ("1" female) and a line of detail; send marks a friend request already sent from the
 * list. Its item type is the kind of recommendation the answer's list gives.
 */
package com.netease.nim.imlib.recent.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendFriend implements MultiItemEntity {
    private String accid;
    private String name;
    private String icon;
    private String mobile;
    private String sex;
    private String detail;
    private boolean send;
    private int itemType;

    public String getAccid() {
        return accid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getDetail() {
        return detail;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
