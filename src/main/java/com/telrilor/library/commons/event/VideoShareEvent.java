package com.telrilor.library.commons.event;

/**
 * A video at a position of its list was shared, so that its share count goes up.
 */
public class VideoShareEvent {
    private final String videoId;
    private final int position;

    public VideoShareEvent(String videoId, int position) {
        this.videoId = videoId;
        this.position = position;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getPos() {
        return position;
    }
}
