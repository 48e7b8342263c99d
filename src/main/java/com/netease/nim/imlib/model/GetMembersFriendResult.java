package com.netease.nim.imlib.model;

import java.io.Serializable;
import java.util.List;

/** The IM server's answer listing the organization members that are the user's friends. */
public class GetMembersFriendResult implements Serializable {
    private List<MemberFriend> data;

    public List<MemberFriend> getData() {
        return data;
    }
}
