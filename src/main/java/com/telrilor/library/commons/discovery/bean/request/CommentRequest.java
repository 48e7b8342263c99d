package com.telrilor.library.commons.discovery.bean.request;

/**
 * A comment written on a post (its path names the post), or a reply under a comment to its writer, with
 * the writer's token.
 */
public class CommentRequest {
    public String content;
    public String ut;
    /** the comment replied under; empty or "0" for a comment on the post itself */
    public String feedCommentId;
    /** the user replied to; none for a comment on the post itself */
    public String replyUserId;
    public String platformId;
    public String appId;

    public CommentRequest(String content, String ut, String feedCommentId, String replyUserId, String platformId, String appId) {
        this.content = content;
        this.ut = ut;
        this.feedCommentId = feedCommentId;
        this.replyUserId = replyUserId;
        this.platformId = platformId;
        this.appId = appId;
    }
}
