/*
 * Carries an author ID and an integer follow status as one mutable object; the constructor sets
 * both, and the getters and setters read or replace each one.
 */
package com.telrilor.library.commons.event;

public class AuthorFollowEvent {

    //作者ID
    private String authorId;
    //作者关注状态
    private int followStatus;

    public AuthorFollowEvent(String authorId, int followStatus) {
        this.authorId = authorId;
        this.followStatus = followStatus;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
