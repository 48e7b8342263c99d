/*
 * Plain holder for a user's public profile fields and comment review status, all public and
 * mutable.
 */
package com.telrilor.community.friend.bean;

public class UserInfoBean {
    public String userId;
    public String nickname;
    public String avatarUrl;
    public String sex;
    public String userSignature;
    public String userBackground;
    /**
     * 用户评论的status
     * 1.审核通过
     * 2.等待审核
     * 3.审核未通过
     */
    public int userCommentStatus;
}
