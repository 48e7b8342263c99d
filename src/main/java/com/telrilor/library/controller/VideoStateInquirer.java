package com.telrilor.library.controller;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;

import java.util.List;

/**
 * Read-only view of a player's state that is handed to every VideoPlayListener callback.
 * VideoController implements it and returns 0, false or null for the timing, state and resolution
 * queries until the engine has prepared.
 */
public interface VideoStateInquirer {

    /**
     * @return 总时长(ms)
     */
    int getDuration();

    /**
     * @return 当前播放时间(ms)
     */
    int getCurrentPosition();

    /**
     * @return 是否正在播放
     */
    boolean isPlaying();

    /**
     * @return 是否已暂停
     */
    boolean isPaused();

    /**
     * 是否循环播放
     *
     * @return true-循环播放
     */
    boolean isLoop();

    /**
     * @return 是否播放完成
     */
    boolean isCompleted();

    /**
     * @return 播放速度
     */
    PlaybackParams getPlaybackParams();

    /**
     * @return 分辨率信息
     */
    Resolution getResolution();

    /**
     * @return 是否使用硬解
     */
    boolean isVideoHw();

    boolean isFullScreen();

    boolean isDetailPage();

    /**
     * Empty, not null, when VideoController has no engine.
     */
    List<Resolution> getSupportResolutions();
}
