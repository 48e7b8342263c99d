package com.telrilor.library.commons.event;

/**
 * A comment was written on the video at a position of its list; it carries the video's new
 * comment count.
 */
public class CommentEvent {
    private final int position;
    private final String videoId;
    private final long commentAllNum;

    public CommentEvent(int position, String videoId, long commentAllNum) {
        this.position = position;
        this.videoId = videoId;
        this.commentAllNum = commentAllNum;
    }

    public int getPosition() {
        return position;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getCommentAllNum() {
        return commentAllNum;
    }
}
