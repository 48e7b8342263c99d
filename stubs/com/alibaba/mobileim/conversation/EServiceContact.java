package com.alibaba.mobileim.conversation;

/** Stand-in for OpenIM's customer-service contact (see com.alibaba.mobileim.YWIMKit). */
public class EServiceContact {

    private final String userId;
    private final int groupId;

    public EServiceContact(String userId, int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }
}
