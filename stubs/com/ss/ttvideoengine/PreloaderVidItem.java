/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.PreloaderVidItem): a task that asks
 * the video service for a video id's model, then loads its first bytes in a definition.
 */
package com.ss.ttvideoengine;

public class PreloaderVidItem {
    public Resolution mResolution;
    IPreLoaderItemCallBackListener callBackListener;

    public PreloaderVidItem(String vid, String playAuthToken, Resolution resolution, long preloadSize, boolean isH265) {
        mResolution = resolution;
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        callBackListener = listener;
    }
}
