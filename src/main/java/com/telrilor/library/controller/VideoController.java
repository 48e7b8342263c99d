/*
 * Wraps one TTVideoEngine player for a single VideoItem and creates the engine lazily in play().
 * It forwards the engine's playback, load, buffering, prepare, seek, error and completion
 * callbacks to an optional VideoPlayListener, attaching this controller and the item. Query
 * methods read from the engine but return neutral values until onPrepared sets mPrepared;
 * release() clears that flag and drops the engine, so the next play() builds a new one. A
 * WeakHandler message loop reports progress every 150 ms while playing, and seeking, errors,
 * completion and release stop it. An optional VideoContext is called before and after play, and
 * static helpers queue preload tasks that are independent of any instance.
 */
package com.telrilor.library.controller;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.telrilor.library.commons.bean.video.VideoItem;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.UiUtils;
import com.telrilor.library.utils.WeakHandler;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.DataLoaderHelper;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.PreloaderVidItem;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.SeekCompletionListener;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoController implements
        VideoStateInquirer,
        VideoEngineListener,
        VideoInfoListener,
        WeakHandler.IHandler {
    private static final String TAG = "VideoController";
    /**
     * 524,288 (512 × 1024), passed as the preload size for both the URL and the vid preload tasks.
     */
    private static final long PRELOAD_SIZE = 512 * 1024;
    /**
     * Routes UPDATE_PROGRESS messages, including the delayed re-posts, back to handleMsg on this
     * controller.
     */
    private final WeakHandler handler = new WeakHandler(this);
    private static final int UPDATE_PROGRESS = 201;
    /**
     * Null until play() creates it and null again after release(). Most methods check it, but the
     * getters guarded by mPrepared rely on onPrepared having run on a live engine.
     */
    public TTVideoEngine mVideoEngine;
    private boolean mDetailPage = false;
    private boolean mFullScreen = false;
    /**
     * Set only in onPrepared and cleared in release(); while it is false the state getters return
     * 0, null or false.
     */
    private boolean mPrepared = false;
    private VideoPlayListener mVideoPlayListener;
    private final Context mContext;
    private final VideoContext mVideoContext;
    /**
     * One instance per controller; setSpeed changes it and hands the same object to the engine.
     */
    private final PlaybackParams mPlaybackParams;
    private final VideoItem mVideoItem;
    private EngineSetter mEngineSetter;
    /**
     * Engine seek results come back here and go through onSeekComplete, which restarts progress
     * updates and notifies the listener.
     */
    private SeekCompletionListener mSeekCompletionListener = new SeekCompletionListener() {
        @Override
        public void onCompletion(boolean b) {
            onSeekComplete(b);
        }
    };
    /**
     * Last valid surface passed to setSurface. It is kept even when a later null or invalid
     * surface clears the engine's surface, and play() checks its validity again before using it.
     */
    private Surface surface;
    private boolean mSurfaceSet = false;

    /**
     * Without a VideoContext, play() and detachVideoContext() skip all context calls.
     */
    public VideoController(Context context, VideoItem videoItem) {
        mContext = context;
        mVideoItem = videoItem;
        mVideoContext = null;
        mPlaybackParams = new PlaybackParams();
    }

    public VideoController(Context context, VideoItem videoItem, VideoContext videoContext) {
        mContext = context;
        mVideoItem = videoItem;
        mVideoContext = videoContext;
        mPlaybackParams = new PlaybackParams();
    }

    public TTVideoEngine getTTVideoEngine() {
        return mVideoEngine;
    }

    @Override
    public int getDuration() {
        return !mPrepared ? 0 : mVideoEngine.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        if (mPrepared) {
            return mVideoEngine.getCurrentPlaybackTime();
        } else {
            return 0;
        }
    }

    /**
     * Also false before onPrepared; handleMsg and onSeekComplete use this result to decide whether
     * progress updates continue.
     */
    @Override
    public boolean isPlaying() {
        // 1: playing
        return mPrepared && mVideoEngine.getPlaybackState() == 1;
    }

    @Override
    public boolean isPaused() {
        // 2: paused
        return mPrepared && mVideoEngine.getPlaybackState() == 2;
    }

    /**
     * Queues a URL preload keyed by the MD5 of the URL, so the same URL always maps to the same
     * key. The callback only logs keys 2, 3 and 5 as success, failure and cancel, and ignores
     * every other key.
     */
    public static void startPreloadByUrl(String vid, final String videoUrl) {
        LogUtilsLib.d(TAG, "[preload]startPreloadByUrl vid = " + vid + " url = " + videoUrl + " size = ");
        String hashUrl = UiUtils.md5(videoUrl);
        PreloaderURLItem item = new PreloaderURLItem(hashUrl, vid, PRELOAD_SIZE, new String[]{videoUrl});
        item.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                if (info == null) {
                    return;
                }
                switch (info.getKey()) {
                    case 2:
                        LogUtilsLib.d(TAG, "[preload] preloadItemInfo result = success. url = " + videoUrl);
                        break;
                    case 3:
                        LogUtilsLib.d(TAG, "[preload] preloadItemInfo result = failed. url = " + videoUrl);
                        break;
                    case 5:
                        LogUtilsLib.d(TAG, "[preload] preloadItemInfo result = canceled. url = " + videoUrl);
                        break;
                }
            }
        });
        TTVideoEngine.addTask(item);
    }

    @Override
    public boolean isLoop() {
        // Looping is read from the engine even before onPrepared, unlike the other state checks;
        // with no engine the result is false.
        return mVideoEngine != null && mVideoEngine.getLooping(false);
    }

    @Override
    public boolean isCompleted() {
        // 0: stopped
        return mPrepared && mVideoEngine.getPlaybackState() == 0;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        PlaybackParams playbackParams = mPlaybackParams;
        // A speed of -1 is replaced by 1 in the shared object before it is returned, so setSpeed
        // and callers start from 1 instead of -1.
        if (playbackParams.getSpeed() == -1f) {
            playbackParams.setSpeed(1f);
        }
        return playbackParams;
    }

    @Override
    public Resolution getResolution() {
        if (mPrepared) {
            return mVideoEngine.getCurrentResolution();
        } else {
            return null;
        }
    }

    @Override
    public boolean isVideoHw() {
        // True only when an engine exists and its int option 43 reads 2.
        return mVideoEngine != null && mVideoEngine.getIntOption(43) == 2;
    }

    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
    }

    public void setDetail(boolean detailPage) {
        mDetailPage = detailPage;
    }

    @Override
    public boolean isFullScreen() {
        return mFullScreen;
    }

    @Override
    public boolean isDetailPage() {
        return mDetailPage;
    }

    @Override
    public List<Resolution> getSupportResolutions() {
        // Wraps the engine's array in a fixed-size list; with no engine an empty modifiable list
        // is returned instead.
        return mVideoEngine != null ? Arrays.asList(mVideoEngine.supportedResolutionTypes()) : new ArrayList<Resolution>();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (mVideoEngine != null) {
            mVideoEngine.pause();
        }
    }

    public void detachVideoContext() {
        if (mVideoContext != null) {
            // Only calls remove on the context; the engine itself is untouched until release().
            mVideoContext.remove(this);
        }
    }

    /**
     * *********************************************************** *
     * 播放状态接口
     */
    private void onSeekComplete(boolean success) {
        Log.d(TAG, "seek_complete:" + (success ? "done" : "fail"));
        // Progress updates stopped by seekTo restart only if playback is running when the seek
        // finishes. A seek done while paused leaves them off until the playing state returns.
        if (isPlaying()) {
            resumeProgressUpdate();
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onVideoSeekComplete(this, mVideoItem, success);
        }
    }

    /**
     * 跳转到pos ms位置
     */
    public void seekTo(int pos) {
        // Nothing happens without an engine, so a seek before play() is dropped and the listener
        // is not told.
        if (mVideoEngine != null) {
            // Stopping the progress loop first means no progress reports are sent while the seek
            // is in flight.
            pauseProgressUpdate();
            mVideoEngine.seekTo(pos, mSeekCompletionListener);
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoSeekStart(this, mVideoItem, pos);
            }
        }
    }

    /**
     * 设置播放速度
     */
    public void setSpeed(float speed) {
        if (mVideoEngine != null) {
            // Goes through getPlaybackParams so the -1 speed check runs before the new speed
            // overwrites it; all other fields of the shared params are sent again unchanged.
            PlaybackParams playbackParams = getPlaybackParams();
            playbackParams.setSpeed(speed);
            mVideoEngine.setPlaybackParams(playbackParams);
        }
    }

    /**
     * 设置画质
     */
    public void setResolution(Resolution resolution) {
        if (mVideoEngine != null) {
            mVideoEngine.configResolution(resolution);
        }
    }

    /**
     * Order matters. Listeners get onVideoPreRelease while the engine is still set; then progress
     * stops and the flags clear so getters return neutral values; then the engine is released
     * asynchronously and dropped before onVideoReleased fires. With no engine nothing happens,
     * including no callbacks.
     */
    public void release() {
        if (mVideoEngine != null) {
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoPreRelease(this, mVideoItem);
            }
            pauseProgressUpdate();
            mPrepared = false;
            mSurfaceSet = false;
            mVideoEngine.releaseAsync();
            mVideoEngine = null;
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoReleased(this, mVideoItem);
            }
        }
    }

    /**
     * 设置渲染 surface
     */
    public void setSurface(Surface surface) {
        // A null or invalid surface detaches rendering from the engine but leaves the stored
        // surface field as it was.
        if (surface == null || !surface.isValid()) {
            if (mVideoEngine != null) {
                mSurfaceSet = false;
                mVideoEngine.setSurface(null);
            }
        } else {
            // Stored even without an engine so that the next play() can attach it.
            this.surface = surface;
            if (mVideoEngine != null) {
                mVideoEngine.setSurface(surface);
                mSurfaceSet = true;
            }
        }
    }

    private void resumeProgressUpdate() {
        if (handler != null) {
            // Sending at once starts the loop in handleMsg, which posts itself again every 150 ms
            // while isPlaying() holds.
            handler.sendEmptyMessage(UPDATE_PROGRESS);
        }
    }

    private void pauseProgressUpdate() {
        if (handler != null) {
            // Removes any pending tick, which ends the loop until the next resume.
            handler.removeMessages(UPDATE_PROGRESS);
        }
    }

    private void onBufferEnd() {
        Log.d(TAG, "onBufferEnd");
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onBufferEnd(this, mVideoItem);
        }
    }

    private void onBufferStart() {
        Log.d(TAG, "onBufferStart");
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onBufferStart(this, mVideoItem);
        }
    }

    @Override
    public void onPlaybackStateChanged(TTVideoEngine ttVideoEngine, int state) {
        // States 0 to 3 are logged as stopped, playing, paused and error, and only playing and
        // error touch the progress loop. The generic onPlaybackStateChanged call always follows
        // the specific callback, for any state value.
        if (state == 0) {
            Log.d(TAG, "play_back_state_changed -> stopped");
        } else if (state == 1) {
            Log.d(TAG, "play_back_state_changed -> playing");
            resumeProgressUpdate();
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoPlay(this, mVideoItem);
            }
        } else if (state == 2) {
            Log.d(TAG, "play_back_state_changed -> paused");
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onVideoPause(this, mVideoItem);
            }
        } else if (state == 3) {
            Log.d(TAG, "play_back_state_changed -> error");
            pauseProgressUpdate();
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPlaybackStateChanged(this, mVideoItem, state);
        }
    }

    @Override
    public void onLoadStateChanged(TTVideoEngine ttVideoEngine, int state) {
        // Load state 1 (playable) ends buffering and 2 (stalled) starts it, while 3 is only
        // logged; every state is then forwarded unchanged.
        if (1 == state) {
            Log.d(TAG, "load_state_changed -> playable");
            onBufferEnd();
        } else if (2 == state) {
            Log.d(TAG, "load_state_changed -> stalled");
            onBufferStart();
        } else if (3 == state) {
            Log.d(TAG, "load_state_changed -> error");
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onLoadStateChanged(this, mVideoItem, state);
        }
    }

    @Override
    public void onVideoSizeChanged(TTVideoEngine ttVideoEngine, int width, int height) {
        Log.d(TAG, "onVideoSizeChanged " + width + "," + height);
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onVideoSizeChanged(this, mVideoItem, width, height);
        }
    }

    @Override
    public void onBufferingUpdate(TTVideoEngine ttVideoEngine, int percent) {
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onBufferingUpdate(this, mVideoItem, percent);
        }
    }

    @Override
    public void onPrepare(TTVideoEngine ttVideoEngine) {
        Log.d(TAG, "onPrepare");
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPrepare(this, mVideoItem);
        }
    }

    @Override
    public void onPrepared(TTVideoEngine ttVideoEngine) {
        Log.d(TAG, "onPrepared system player = " + ttVideoEngine.isSystemPlayer()
                + ", playing resolution = " + ttVideoEngine.getCurrentResolution());
        // From here on, the state getters read the live engine instead of returning defaults.
        mPrepared = true;
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onPrepared(this, mVideoItem);
        }
    }

    @Override
    public void onRenderStart(TTVideoEngine ttVideoEngine) {
        Log.d(TAG, "onRenderStart");
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onRenderStart(this, mVideoItem);
        }
    }

    @Override
    public void onStreamChanged(TTVideoEngine ttVideoEngine, int streamType) {
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onStreamChanged(this, mVideoItem, streamType);
        }
    }

    @Override
    public void onCompletion(TTVideoEngine ttVideoEngine) {
        // When looping, the progress loop is left running so the next pass keeps reporting.
        if (!isLoop()) {
            pauseProgressUpdate();
        }
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onVideoCompleted(this, mVideoItem);
        }
    }

    @Override
    public void onError(com.ss.ttvideoengine.utils.Error error) {
        LogUtilsLib.e(TAG, "onError:" + error.description + " errorCode:" + error.code + " internalCode:" + error.internalCode);
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onError(this, mVideoItem, error);
        }
    }

    @Override
    public void onVideoStatusException(int status) {
        LogUtilsLib.e(TAG, "onVideoStatusException status:" + status);
        if (mVideoPlayListener != null) {
            mVideoPlayListener.onVideoStatusException(this, mVideoItem, status);
        }
    }

    @Override
    public boolean onFetchedVideoInfo(VideoModel videoModel) {
        // Picks the engine's default resolution for the fetched model, starting from
        // Resolution.Standard, and applies it; with a null model or item nothing changes.
        if (mVideoItem != null && videoModel != null) {
            Resolution selected = TTVideoEngine.findDefaultResolution(videoModel, Resolution.Standard);
            mVideoEngine.configResolution(selected);
        }
        return false;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        mVideoPlayListener = videoPlayListener;
    }

    public void setEngineSetter(EngineSetter engineSetter) {
        mEngineSetter = engineSetter;
    }

    /**
     * Queues a preload by video id. When the callback arrives with key 4 and a fetched model, the
     * requested resolution on the pending item is replaced by the default one the model supports,
     * and that choice is logged with all supported resolutions.
     */
    public static void startVideoPreload(final String vid, final String encryptId, final Resolution resolution) {
        Log.d(TAG, "[preload][resolution] startPreload vid = " + vid + " resolution = " + resolution + " size = " + PRELOAD_SIZE);
        final PreloaderVidItem preloadVidItem = new PreloaderVidItem(vid, encryptId, resolution, PRELOAD_SIZE, false);
        preloadVidItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                if (info != null && info.getKey() == 4) {
                    VideoModel videoModel = info.fetchVideoModel;
                    if (videoModel != null) {
                        Resolution selected = TTVideoEngine.findDefaultResolution(info.fetchVideoModel, resolution);
                        Log.d(TAG, "[preload][resolution] preloadItemInfo vid = " + vid
                                + " resolution = " + resolution
                                + " selected = " + selected
                                + " all = " + Arrays.toString(videoModel.getSupportResolutions()));
                        preloadVidItem.mResolution = selected;
                    }
                }
            }
        });
        TTVideoEngine.addTask(preloadVidItem);
    }

    public void play() {
        // Runs before any engine work, so the context releases the other controllers first.
        if (mVideoContext != null) {
            mVideoContext.releaseExcept(this);
        }
        boolean create = false;
        // The engine is built once per play-release cycle. The listener and options are set first,
        // then EngineSetter gets justCreate followed by setDataSource, so data-source setup sees a
        // configured engine; without an EngineSetter no data source is set here.
        if (mVideoEngine == null) {
            create = true;
            mVideoEngine = new TTVideoEngine(mContext, 0);
            mVideoEngine.setListener(VideoController.this);
            mVideoEngine.setIntOption(12, 1);
            mVideoEngine.setIntOption(160, 1);
            mVideoEngine.setIntOption(400, 1);
            mVideoEngine.setIntOption(21, 1);
            mVideoEngine.setIntOption(419, 0);
            mVideoEngine.setReportLogEnable(true);
            DataLoaderHelper.getDataLoader().setReportLogEnable(true);
            if (mEngineSetter != null) {
                mEngineSetter.justCreate(mVideoEngine, this);
                mEngineSetter.setDataSource(mVideoEngine, mVideoItem);
            }
        }
        // onEngineInitPlay fires only on the call that built the engine, not when an existing
        // engine is resumed.
        if (create) {
            if (mVideoPlayListener != null) {
                mVideoPlayListener.onEngineInitPlay(this, mVideoItem);
            }
        }
        // The surface is applied again on every play, falling back to null when the stored one is
        // missing or no longer valid.
        if (surface != null && surface.isValid()) {
            mVideoEngine.setSurface(surface);
        } else {
            mVideoEngine.setSurface(null);
        }
        try {
            // The global toggle starts false, so playback is muted until the sort-video voice
            // state has been flipped once. Any exception here is printed and playback still
            // starts.
            if (VoiceControlUtils.getInstance().getSortVideoVoiceState()) {
                mVideoEngine.setIsMute(false);
            } else {
                mVideoEngine.setIsMute(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mVideoEngine.play();
        // The context is notified after the play request, once the engine exists.
        if (mVideoContext != null) {
            mVideoContext.onVideoPlay(this);
        }
    }

    public VideoModel getVideoModel() {
        // Null without an engine.
        return mVideoEngine != null ? mVideoEngine.getVideoModel() : null;
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            // Reports the position capped at the duration: a position of 10,200 ms against a
            // 10,000 ms duration is sent as 10,000. Without an engine nothing is reported, and the
            // next tick is posted 150 ms later only while isPlaying() is true.
            case UPDATE_PROGRESS:
                int pos = 0;
                int duration = 0;
                if (mVideoEngine != null) {
                    pos = mVideoEngine.getCurrentPlaybackTime();
                    duration = mVideoEngine.getDuration();
                    pos = pos < duration ? pos : duration;
                    if (mVideoPlayListener != null) {
                        mVideoPlayListener.onProgressUpdate(this, mVideoItem, pos, duration);
                    }
                }
                if (isPlaying()) {
                    handler.sendMessageDelayed(handler.obtainMessage(UPDATE_PROGRESS), 150);
                }
        }
    }

    public void setMute(boolean mute) {}
}
