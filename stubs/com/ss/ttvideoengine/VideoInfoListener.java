/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.VideoInfoListener): told the video
 * model the service returned for a video id.
 */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public interface VideoInfoListener {
    boolean onFetchedVideoInfo(VideoModel videoModel);
}
