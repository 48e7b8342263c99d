package com.telrilor.community.friend.bean;

/**
 * 用户信息: asks for one user's community profile.
 */
public class UserInfoRequest {

    public UserInfoRequest(String userId) {
        this.userId = userId;
    }

    private String userId;
}
