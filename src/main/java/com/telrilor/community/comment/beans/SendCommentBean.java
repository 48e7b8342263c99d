package com.telrilor.community.comment.beans;

/**
 * A comment written on a video, as the server answers it: its id, whether its writer is the
 * video's author (1) and its review state (2 published, 1 awaiting review, 3 refused for its words).
 */
public class SendCommentBean {
    private String commentId;
    private int isAuthor;
    private int status;

    public String getCommentId() {
        return commentId;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getStatus() {
        return status;
    }
}
