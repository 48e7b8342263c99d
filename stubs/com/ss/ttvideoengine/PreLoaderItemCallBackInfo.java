/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.PreLoaderItemCallBackInfo): progress
 * of a preload task: its key (2 done, 3 failed, 4 video model fetched, 5 cancelled) and the fetched
 * model, if any.
 */
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public class PreLoaderItemCallBackInfo {
    private final int key;
    public VideoModel fetchVideoModel;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
