/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.PreloaderURLItem): a task that loads
 * the first bytes of a video URL into the cache under a key.
 */
package com.ss.ttvideoengine;

public class PreloaderURLItem {
    IPreLoaderItemCallBackListener callBackListener;

    public PreloaderURLItem(String key, String videoId, long preloadSize, String[] urls) {
    }

    public void setCallBackListener(IPreLoaderItemCallBackListener listener) {
        callBackListener = listener;
    }
}
