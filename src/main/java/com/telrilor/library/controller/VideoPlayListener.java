/*
 * Callback contract through which VideoController reports engine events for one VideoItem. Every
 * method receives the controller as a VideoStateInquirer, so receivers can query duration,
 * position and state without holding the engine. Calls come from the engine's listener callbacks,
 * the seek completion listener and the handler-driven progress loop.
 */
package com.telrilor.library.controller;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.ss.ttvideoengine.Resolution;

public interface VideoPlayListener {
    /**
     * Called only when play() has just created a new engine, after EngineSetter has configured it
     * and before the engine is asked to play.
     */
    void onEngineInitPlay(VideoStateInquirer videoController, VideoItem videoItem);

    /**
     * Receives the raw engine state value; VideoController sends it after the specific onVideoPlay
     * or onVideoPause call for states 1 and 2.
     */
    void onPlaybackStateChanged(VideoStateInquirer videoController, final VideoItem mVideoItem, int state);

    /**
     * Receives the raw load state, after onBufferEnd for 1 or onBufferStart for 2.
     */
    void onLoadStateChanged(VideoStateInquirer videoController, final VideoItem mVideoItem, int state);

    void onStreamChanged(VideoStateInquirer videoController, final VideoItem mVideoItem, int type);

    void onVideoSizeChanged(VideoStateInquirer videoController, final VideoItem mVideoItem, int width, int height);

    void onBufferingUpdate(VideoStateInquirer videoController, final VideoItem mVideoItem, int percent);

    void onBufferCount(VideoStateInquirer videoController, final VideoItem mVideoItem, int count);

    void onVideoStatusException(VideoStateInquirer videoController, final VideoItem mVideoItem, int status);

    void onVideoStreamBitrateChanged(VideoStateInquirer videoController, final VideoItem mVideoItem, Resolution resolution, int bitrate);

    void onPrepare(VideoStateInquirer videoController, final VideoItem mVideoItem);

    void onPrepared(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 开始渲染
     */
    void onRenderStart(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 开始播放
     */
    void onEnginePlayStart(VideoStateInquirer videoController, final VideoItem mVideoItem, int delay);

    /**
     * 渲染seek完成
     */
    void onRenderSeekComplete(VideoStateInquirer videoController, final VideoItem mVideoItem, boolean completed);

    /**
     * FetchVideoInfo是否完成
     */
    void onFetchVideoModel(VideoStateInquirer videoController, final VideoItem mVideoItem, boolean success);

    /**
     * 网络缓冲开始
     */
    void onBufferStart(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 网络缓冲结束
     */
    void onBufferEnd(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 播放出错
     */
    void onError(VideoStateInquirer videoController, final VideoItem mVideoItem, com.ss.ttvideoengine.utils.Error error);

    /**
     * 播放完成
     */
    void onVideoCompleted(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * Sent right after the seek request, carrying the target position that was passed to seekTo as
     * an int in milliseconds.
     */
    void onVideoSeekStart(VideoStateInquirer videoController, final VideoItem mVideoItem, long currentPosition);

    /**
     * seek完成
     *
     * @param success 是否成功
     */
    void onVideoSeekComplete(VideoStateInquirer videoController, final VideoItem mVideoItem, boolean success);

    /**
     * The position is already capped at the duration, and calls arrive about every 150 ms while
     * playing.
     */
    void onProgressUpdate(VideoStateInquirer videoController, final VideoItem mVideoItem, int currentPosition, int duration);

    /**
     * 开始播放
     */
    void onVideoPlay(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 暂停
     */
    void onVideoPause(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 释放前
     */
    void onVideoPreRelease(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 已释放
     */
    void onVideoReleased(VideoStateInquirer videoController, final VideoItem mVideoItem);

    /**
     * 开始重试
     */
    void onVideoRetry(VideoStateInquirer videoController, final VideoItem mVideoItem);

    void onVideoReplay(VideoStateInquirer videoController, final VideoItem mVideoItem);
}
