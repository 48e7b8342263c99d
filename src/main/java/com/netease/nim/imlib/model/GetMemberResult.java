package com.netease.nim.imlib.model;

import java.io.Serializable;

/** The IM server's answer for one organization member. */
public class GetMemberResult implements Serializable {
    private MemberFriend data;

    public MemberFriend getData() {
        return data;
    }
}
