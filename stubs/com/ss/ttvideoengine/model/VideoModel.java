/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.model.VideoModel): what the video
 * service tells about a video id, here the definitions it can be played in.
 */
package com.ss.ttvideoengine.model;

import com.ss.ttvideoengine.Resolution;

public class VideoModel {
    private final Resolution[] supportResolutions;

    public VideoModel(Resolution[] supportResolutions) {
        this.supportResolutions = supportResolutions;
    }

    public Resolution[] getSupportResolutions() {
        return supportResolutions.clone();
    }
}
