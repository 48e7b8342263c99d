package com.telrilor.library.commons.event;

/**
 * A video at a position of its list was deleted, so that each list drops it.
 */
public class VideoDeleteEvent {
    private final String videoId;
    private final int position;

    public VideoDeleteEvent(String videoId, int position) {
        this.videoId = videoId;
        this.position = position;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getPosition() {
        return position;
    }
}
