package com.telrilor.community.publish.beans;

/**
 * The server's answer to a short video published.
 */
public class PublishShortVideoResult {
    /** The video's review state; none when it was not taken. */
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
