package com.telrilor.library.commons.event;

/**
 * A video was liked or its like undone (status as the video's isLike: 1 liked), so that each
 * list showing it follows.
 */
public class VideoLikeEvent {
    private final String authorId;
    private final String videoId;
    private final int status;

    public VideoLikeEvent(String authorId, String videoId, int status) {
        this.authorId = authorId;
        this.videoId = videoId;
        this.status = status;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getStatus() {
        return status;
    }
}
