/*
 * Records which list a feed item is shown in, and defaults to the friend circle.
 */
package com.telrilor.community.home;

public class FriendCircleOptions {
    public static final int FRIEND_CIRCLE = 0;//朋友圈
    public static final int FRIEND_HOME = 1;//朋友圈主页
    public static final int PERSONAL_HOME = 2;//个人主页列表
    public static final int POST_DETAIL = 3;//帖子详情

    public int postType = FRIEND_CIRCLE;

}
