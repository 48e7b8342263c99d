package com.telrilor.community.friend.bean;

/**
 * One page of a user's posts in the circle of friends; after page 1 it goes on from the last post
 * (feedId and time) of the page before.
 */
public class FriendHomeRequest {

    public FriendHomeRequest(String userId, int pageSize, int currentPage) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.currentPage = currentPage;
    }

    private String userId;
    private int pageSize;
    private int currentPage;
    public String feedId;
    public long time;
}
