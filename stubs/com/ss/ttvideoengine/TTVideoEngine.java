/*
 * Stand-in for Volcengine TTVideoEngine (com.ss.ttvideoengine.TTVideoEngine). The real engine plays
 * and preloads video through its native player and data loader (Android libraries that cannot load
 * on this host) and needs the vendor's licence. This one keeps its options, looping, definition and
 * playback state (mute, speed and surface have no player to go to); play() tells the listener on
 * the main thread that playback failed (onError with -30001, the code the app's pages treat as a
 * video that cannot play: marked failed, the error cover shown, no retry; then state 3 "error"),
 * pause/seek report what a
 * player without media would, and every preload task ends "failed" (key 3).
 */
package com.ss.ttvideoengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Surface;

import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.utils.Error;

import java.util.Map;

public class TTVideoEngine {
    private static final int PLAYBACK_STATE_STOPPED = 0;
    private static final int PLAYBACK_STATE_PLAYING = 1;
    private static final int PLAYBACK_STATE_PAUSED = 2;
    private static final int PLAYBACK_STATE_ERROR = 3;

    private static final int ERROR_PLAY_FAILED = -30001;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final SparseIntArray intOptions = new SparseIntArray();
    private VideoEngineListener listener;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private boolean looping;
    private String url;
    private Resolution resolution;
    private boolean released;

    public TTVideoEngine(Context context, int type) {
    }

    // ---------------------------------------------------------------- global setup

    public static void setAppInfo(Context context, Map info) {
    }

    public static void initAppLog() {
    }

    public static void setStringValue(int key, String value) {
    }

    public static void setIntValue(int key, int value) {
    }

    /** The loader is native: it cannot start here. */
    public static void startDataLoader(Context context) throws Exception {
        throw new Exception("the video data loader (native) is not available on this host");
    }

    public static void addTask(PreloaderURLItem item) {
        reportPreloadFailed(item.callBackListener);
    }

    public static void addTask(PreloaderVidItem item) {
        reportPreloadFailed(item.callBackListener);
    }

    private static void reportPreloadFailed(final IPreLoaderItemCallBackListener listener) {
        if (listener != null) {
            MAIN.post(() -> listener.preloadItemInfo(new PreLoaderItemCallBackInfo(3)));
        }
    }

    /** The wanted definition if the model has it, else the model's first, else the wanted one. */
    public static Resolution findDefaultResolution(VideoModel videoModel, Resolution wanted) {
        if (videoModel == null) {
            return wanted;
        }
        Resolution[] supported = videoModel.getSupportResolutions();
        for (Resolution resolution : supported) {
            if (resolution == wanted) {
                return wanted;
            }
        }
        return supported.length > 0 ? supported[0] : wanted;
    }

    // ---------------------------------------------------------------- settings

    public void setListener(VideoEngineListener listener) {
        this.listener = listener;
    }

    public void setIntOption(int key, int value) {
        intOptions.put(key, value);
    }

    public int getIntOption(int key) {
        return intOptions.get(key, 0);
    }

    public void setReportLogEnable(boolean enable) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean getLooping(boolean defaultValue) {
        return looping;
    }

    public void setIsMute(boolean mute) {
    }

    public void setDirectUrlUseDataLoader(String url, String key) {
        this.url = url;
    }

    public void setSurface(Surface surface) {
    }

    public void setPlaybackParams(PlaybackParams playbackParams) {
    }

    public void configResolution(Resolution resolution) {
        this.resolution = resolution;
    }

    public Resolution getCurrentResolution() {
        return resolution;
    }

    /** Known only from a fetched video model; direct URLs fetch none. */
    public Resolution[] supportedResolutionTypes() {
        return new Resolution[0];
    }

    public VideoModel getVideoModel() {
        return null;
    }

    public boolean isSystemPlayer() {
        return false;
    }

    // ---------------------------------------------------------------- playback

    public int getPlaybackState() {
        return playbackState;
    }

    public int getDuration() {
        return 0;
    }

    public int getCurrentPlaybackTime() {
        return 0;
    }

    public void play() {
        if (released) {
            return;
        }
        MAIN.post(() -> {
            if (released || listener == null) {
                return;
            }
            playbackState = PLAYBACK_STATE_ERROR;
            listener.onError(new Error(ERROR_PLAY_FAILED, ERROR_PLAY_FAILED,
                    "no video player on this host" + (url == null ? "" : ": " + url)));
            listener.onPlaybackStateChanged(this, PLAYBACK_STATE_ERROR);
        });
    }

    public void pause() {
        if (playbackState == PLAYBACK_STATE_PLAYING) {
            playbackState = PLAYBACK_STATE_PAUSED;
            if (listener != null) {
                listener.onPlaybackStateChanged(this, PLAYBACK_STATE_PAUSED);
            }
        }
    }

    /** Nothing is loaded, so a seek cannot reach its position. */
    public void seekTo(int msec, final SeekCompletionListener seekCompletionListener) {
        if (seekCompletionListener != null) {
            MAIN.post(() -> seekCompletionListener.onCompletion(false));
        }
    }

    public void releaseAsync() {
        released = true;
        playbackState = PLAYBACK_STATE_STOPPED;
        listener = null;
    }
}
