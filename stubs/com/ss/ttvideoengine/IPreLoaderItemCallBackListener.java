/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.IPreLoaderItemCallBackListener): told
 * how a preload task goes.
 */
package com.ss.ttvideoengine;

public interface IPreLoaderItemCallBackListener {
    void preloadItemInfo(PreLoaderItemCallBackInfo info);
}
