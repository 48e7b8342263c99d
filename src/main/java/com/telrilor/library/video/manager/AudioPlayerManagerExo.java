/*
 * Runs one app-wide ExoPlayer for audio URLs and passes its state, progress, buffering, errors and
 * URL changes to registered listeners. getInstance builds the player lazily, with an HTTP data
 * source carrying fixed request headers, and looks up the audio manager. playAudio stops any
 * previous item and prepares an extractor media source with play-when-ready set. From then on,
 * ExoPlayer's event callbacks drive handlePlayerStateChanged, which maps player states onto the
 * PlaybackState enum, and while that state is PLAYING a main-thread Runnable reports progress once
 * a second. Registered page lifecycles gate playback: a registration may resume, and removing the
 * last active page pauses; release tears everything down and reinitialize rebuilds only the
 * player.
 */
package com.telrilor.library.video.manager;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.telrilor.library.base.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 音频播放管理器 - 基于ExoPlayer实现
 */
public class AudioPlayerManagerExo {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AudioPlayerManagerExo instance;

    /**
     * Bound to the main looper, so progress ticks and the listener calls they make run on the UI
     * thread.
     */
    private Handler mainHandler;
    /**
     * Null only after release; nearly every public method checks it, so calls made then do nothing
     * or return defaults.
     */
    private SimpleExoPlayer exoPlayer;
    /**
     * Built by initCache with a 50 MB least-recently-used evictor; stays null if creation throws.
     */
    private SimpleCache cache;
    /**
     * URL last handed to playAudio, cleared by stop; playAudio compares against it to choose
     * between resuming and restarting.
     */
    private String currentAudioUrl;
    private boolean isLooping = false;
    /**
     * Position saved by pause and reset to 0 by stop; getCurrentPosition returns it only when the
     * player is null.
     */
    private long currentPosition = 0;
    /**
     * The one pending progress tick, kept so stopProgressUpdates can remove it; null while no
     * updates run.
     */
    private Runnable progressRunnable;

    // ExoPlayer相关
    private DefaultHttpDataSourceFactory httpDataSourceFactory;
    private DefaultDataSourceFactory dataSourceFactory;

    private AudioManager audioManager;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Records the last grant so requestAudioFocus returns early and abandonAudioFocus does nothing
     * when there is nothing to change.
     */
    private boolean hasAudioFocus = false;

    // 播放页面生命周期管理
    private List<AudioPageLifecycle> pageLifecycles = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners from inside a callback while a
     * notify loop walks its own snapshot.
     */
    private List<AudioPlaybackListener> playbackListeners = new CopyOnWriteArrayList<>();
    /**
     * Last value passed to setPlaybackState, readable through getCurrentState.
     */
    private PlaybackState currentState = PlaybackState.IDLE;

    // 播放器状态枚举
    public enum PlaybackState {
        /**
         * PLAYING and PAUSED are both derived from ExoPlayer's READY state combined with the
         * play-when-ready flag.
         */
        IDLE, BUFFERING, READY, PLAYING, PAUSED, ENDED, ERROR
    }

    /**
     * Private so getInstance is the only way to construct; player and audio manager are both built
     * on first access.
     */
    private AudioPlayerManagerExo() {
        mainHandler = new Handler(Looper.getMainLooper());
        initExoPlayer();
        initAudioFocusManager();
    }

    /**
     * Registered with both focus-request paths in requestAudioFocus; a volume lowered to 0.2 while
     * ducking goes back to 1.0 only on a later AUDIOFOCUS_GAIN.
     */
    private AudioManager.OnAudioFocusChangeListener focusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // 重新获得焦点，恢复播放和音量
                            if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
                                exoPlayer.setPlayWhenReady(true);
                            }
                            setVolume(1.0f);
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            // 永久失去焦点，暂停播放并放弃焦点
                            pause();
                            // Clears hasAudioFocus, so a later requestAudioFocus asks the system
                            // again instead of returning early.
                            abandonAudioFocus();
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            // 临时失去焦点，暂停播放
                            if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                                pause();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            // 短暂降低音量，降低音量播放
                            setVolume(0.2f);
                            break;
                    }
                }
            };

    // 单例模式
    public static AudioPlayerManagerExo getInstance() {
        // The unsynchronized outer check skips locking once the instance exists; the inner check
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AudioPlayerManagerExo.class) {
                if (instance == null) {
                    instance = new AudioPlayerManagerExo();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化ExoPlayer
     */
    private void initExoPlayer() {


        // Runs before the player is built; a failure there is only logged and player setup
        // continues.
        initCache();

        // One meter is shared by the HTTP factory, the data source factory and adaptive track
        // selection.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // 设置HTTP数据源工厂，并添加请求头
        httpDataSourceFactory = new DefaultHttpDataSourceFactory(
                getUserAgent(),
                bandwidthMeter
        );


        // Copies each header into the factory's default request properties, so every HTTP request
        // the factory opens carries them.
        for (Map.Entry<String, String> header : createHeaders().entrySet()) {
            httpDataSourceFactory.getDefaultRequestProperties()
                    .set(header.getKey(), header.getValue());
        }

        // Wraps the HTTP factory: http(s) URIs go through it, while local schemes such as file,
        // asset and content are read by DefaultDataSource directly.
        dataSourceFactory = new DefaultDataSourceFactory(
                BaseApplication.getInstance(),
                bandwidthMeter,
                httpDataSourceFactory
        );

        // 创建轨道选择器
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 创建加载控制器
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(
                new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)).build();

        // 创建渲染工厂
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(BaseApplication.getInstance());

        // 创建ExoPlayer实例
        exoPlayer = ExoPlayerFactory.newSimpleInstance(
                BaseApplication.getInstance(),
                renderersFactory,
                trackSelector,
                loadControl
        );

        // 设置音频属性
        com.google.android.exoplayer2.audio.AudioAttributes audioAttributes = new com.google.android.exoplayer2.audio.AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .build();
        // The true argument has ExoPlayer handle audio focus for these attributes itself, apart
        // from this class's own requestAudioFocus and abandonAudioFocus.
        exoPlayer.setAudioAttributes(audioAttributes, true);

        // 设置音量
        exoPlayer.setVolume(1.0f);

        // 添加监听器
        exoPlayer.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Every ExoPlayer state change goes through the mapping in
                // handlePlayerStateChanged.
                handlePlayerStateChanged(playWhenReady, playbackState);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                handlePlayerError(error);
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // 位置变化时通知监听器
                notifyProgressChanged();
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
                // Reports the buffered percentage only when loading starts; a change to not
                // loading sends nothing.
                if (isLoading) {
                    notifyBuffering();
                }
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                // 时间线变化
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                // 轨道变化
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                // 重复模式变化
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                // 随机模式变化
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                // 播放参数变化
            }

            @Override
            public void onSeekProcessed() {
                // Seek处理完成
            }
        });
    }

    /**
     * 初始化音频焦点管理
     */
    private void initAudioFocusManager() {
        // Only looks up the system service; no focus is requested here.
        audioManager = (AudioManager) BaseApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 请求音频焦点
     */
    private boolean requestAudioFocus() {
        if (hasAudioFocus) {
            return true;
        }

        int result;
        // API 26 and up use an AudioFocusRequest, which is kept in audioFocusRequest because
        // abandoning needs that same object; older releases key focus on the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.media.AudioAttributes audioAttributes = new android.media.AudioAttributes.Builder()
                    .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            // Delayed gain is accepted: a delayed result is not AUDIOFOCUS_REQUEST_GRANTED, so
            // hasAudioFocus stays false, and focus later arrives through focusChangeListener as
            // AUDIOFOCUS_GAIN.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .build();

            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            result = audioManager.requestAudioFocus(
                    focusChangeListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN
            );
        }

        hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        return hasAudioFocus;
    }

    /**
     * 放弃音频焦点
     */
    private void abandonAudioFocus() {
        // With no recorded grant nothing is released, so after stop has abandoned focus, the call
        // in release does nothing.
        if (!hasAudioFocus) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request object exists only if requestAudioFocus ran on API 26 or up.
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusChangeListener);
        }
        hasAudioFocus = false;
    }

    /**
     * 处理播放器状态变化
     */
    private void handlePlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Any unlisted player state leaves this default of IDLE.
        PlaybackState newState = PlaybackState.IDLE;

        switch (playbackState) {
            case Player.STATE_IDLE:
                newState = PlaybackState.IDLE;
                break;
            case Player.STATE_BUFFERING:
                newState = PlaybackState.BUFFERING;
                break;
            case Player.STATE_READY:
                // Both the callback argument and the player's current flag must be true; for
                // example READY with play-when-ready false maps to PAUSED, so a loaded but paused
                // item reports PAUSED.
                if (playWhenReady && exoPlayer.getPlayWhenReady()) {
                    newState = PlaybackState.PLAYING;
                } else {
                    newState = PlaybackState.PAUSED;
                }
                break;
            case Player.STATE_ENDED:
                newState = PlaybackState.ENDED;
                // Ticks stop here, before the state is published further down.
                stopProgressUpdates();
                // 如果是循环播放，重新开始
                if (isLooping) {
                    // Restarts at 0 with play-when-ready set, so the next READY maps back to
                    // PLAYING and restarts the ticks.
                    exoPlayer.seekTo(0);
                    exoPlayer.setPlayWhenReady(true);
                }
                break;
        }

        // Listeners hear the new state before the progress ticker is started or stopped.
        setPlaybackState(newState);

        // Every state but PLAYING, BUFFERING included, halts the one-second ticks.
        if (newState == PlaybackState.PLAYING) {
            startProgressUpdates();
        } else {
            stopProgressUpdates();
        }
    }

    /**
     * 初始化缓存
     */
    private void initCache() {
        try {
            // 音频缓存大小：50MB
           File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), "exo_cache");
            // mkdirs result is not checked; SimpleCache creation decides whether the directory is
            // usable.
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            // 50 * 1024 * 1024 = 52,428,800 bytes; least recently used spans are evicted once the
            // cache exceeds that size.
            cache = new SimpleCache(cacheDir,
                    new LeastRecentlyUsedCacheEvictor(50 * 1024 * 1024));
        } catch (Exception e) {
            // Failure is only logged, so cache keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * 处理播放器错误
     */
    private void handlePlayerError(ExoPlaybackException error) {
        String errorMessage = "播放错误";

        // Maps the exception type to a user-facing message; the text, not the exception, reaches
        // listeners.
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                Throwable cause = error.getSourceException();
                // HttpDataSourceException is an IOException, so it must be tested before the
                // general IOException branch or HTTP errors would get the IO message.
                if (cause instanceof HttpDataSource.HttpDataSourceException) {
                    HttpDataSource.HttpDataSourceException httpErr = (HttpDataSource.HttpDataSourceException) cause;
                    // TYPE_OPEN means the connection could not be opened; TYPE_READ means it
                    // failed after opening.
                    if (httpErr.type == HttpDataSource.HttpDataSourceException.TYPE_OPEN) {
                        errorMessage = "网络连接失败，请检查网络";
                    } else if (httpErr.type == HttpDataSource.HttpDataSourceException.TYPE_READ) {
                        errorMessage = "读取数据失败";
                    } else {
                        errorMessage = "网络错误: " + cause.getMessage();
                    }
                } else if (cause instanceof IOException) {
                    errorMessage = "IO错误: " + cause.getMessage();
                } else {
                    errorMessage = "源错误: " + cause.getMessage();
                }
                break;
            case ExoPlaybackException.TYPE_RENDERER:
                errorMessage = "音频解码失败";
                break;
            case ExoPlaybackException.TYPE_UNEXPECTED:
                errorMessage = "意外错误: " + error.getMessage();
                break;
            default:
                errorMessage = "播放错误: " + error.getMessage();
                break;
        }

        // Listeners receive onError before the ERROR state change.
        notifyError(errorMessage);
        setPlaybackState(PlaybackState.ERROR);
    }

    /**
     * 创建请求头
     */
    private Map<String, String> createHeaders() {
        // The User-Agent is also given to the factory constructor; putting it here sets it again
        // as a default request property.
        Map<String, String> headers = new HashMap<>();

        // 使用通用的浏览器UA
        headers.put("User-Agent", getUserAgent());


        // 添加其他请求头
        headers.put("Accept", "audio/*, */*");
        headers.put("Accept-Language", "zh-CN,zh;q=0.9,en;q=0.8");
        headers.put("Accept-Encoding", "identity"); // 请求不压缩的数据
        // Asks the server to reuse the connection for later range requests.
        headers.put("Connection", "keep-alive");

        return headers;
    }

    /**
     * 获取User-Agent
     */
    private String getUserAgent() {
        // 使用通用的Chrome浏览器UA
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.120 Mobile Safari/537.36";
    }


    /**
     * 创建媒体源
     */
    private MediaSource createMediaSource(String url) {
        // Uri.parse does not validate; a malformed URL surfaces later as a source error in
        // handlePlayerError.
        Uri uri = Uri.parse(url);

        // Progressive single-file source; the container format is found by probing with
        // DefaultExtractorsFactory's extractors, not from the URL.
        ExtractorMediaSource.Factory mediaSourceFactory = new ExtractorMediaSource.Factory(dataSourceFactory)
                .setExtractorsFactory(new DefaultExtractorsFactory());


        MediaSource mediaSource = mediaSourceFactory.createMediaSource(uri);

        return mediaSource;
    }

    /**
     * 播放音频
     */
    public void playAudio(String url) {
        // An empty or null URL only reports an error, which also sets ERROR; any current playback
        // keeps running.
        if (TextUtils.isEmpty(url)) {
            notifyError("音频URL为空");
            return;
        }

        // Same URL resumes without preparing again, keeping position; for example calling
        // playAudio(u) twice continues where it was, while a new URL, or the same one after it
        // ended or failed (IDLE), starts over at 0 through stop.
        if (url.equals(currentAudioUrl) && exoPlayer != null
                && exoPlayer.getPlaybackState() != Player.STATE_ENDED
                && exoPlayer.getPlaybackState() != Player.STATE_IDLE) {
            // 如果是同一个URL，直接继续播放
            resume();
            return;
        }

        // 停止当前播放
        stop();

        try {
            // 设置播放状态
            setPlaybackState(PlaybackState.BUFFERING);
            // Set before notifying, so a listener calling getCurrentAudioUrl inside
            // onAudioUrlChanged already sees the new value.
            currentAudioUrl = url;

            // 通知URL变化
            notifyAudioUrlChanged(url);

            // 创建媒体源
            MediaSource mediaSource = createMediaSource(url);

            // 设置媒体源
            exoPlayer.prepare(mediaSource);

            // 开始播放
            exoPlayer.setPlayWhenReady(true);

        } catch (Exception e) {
            // Any exception from building or preparing the source is reported to listeners as text
            // and ends in ERROR.
            e.printStackTrace();
            notifyError("播放失败: " + e.getMessage());
            setPlaybackState(PlaybackState.ERROR);
        }
    }

    /**
     * 播放音频（带初始位置）
     */
    public void playAudio(String url, long position) {
        // Seeks straight after prepare instead of waiting for READY; when the URL matched the
        // current one, it seeks within the resumed item.
        playAudio(url);
        if (exoPlayer != null) {
            exoPlayer.seekTo(position);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Acts only while play-when-ready is set, so a second pause neither notifies again nor
        // overwrites the saved position.
        if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(false);
            setPlaybackState(PlaybackState.PAUSED);
            stopProgressUpdates();
            // Stored for getCurrentPosition to use when the player is null.
            saveCurrentPosition();
        }
    }

    public void resume() {
        // Publishes PLAYING at once, before ExoPlayer reports READY; the player's own callback may
        // then replace it, for example with BUFFERING.
        if (exoPlayer != null && !exoPlayer.getPlayWhenReady()) {
            exoPlayer.setPlayWhenReady(true);
            setPlaybackState(PlaybackState.PLAYING);
            startProgressUpdates();
        }
    }

    /** 停止播放 */
    public void stop() {
        if (exoPlayer != null) {
            // Unloads the media but keeps the player, so playAudio can prepare a new source on it.
            exoPlayer.stop();
            setPlaybackState(PlaybackState.IDLE);
            stopProgressUpdates();
            currentPosition = 0;
            // With the URL cleared, a later playAudio with the same URL prepares it again instead
            // of resuming.
            currentAudioUrl = null;
            // 释放音频焦点
            abandonAudioFocus();
        }
    }

    /** 跳转到指定位置 */
    public void seekTo(long position) {
        if (exoPlayer != null) {
            // Position is in milliseconds, as ExoPlayer's seekTo takes it; listeners hear of it
            // through onPositionDiscontinuity.
            exoPlayer.seekTo(position);
        }
    }

    /** 设置循环播放 */
    public void setLooping(boolean looping) {
        // Kept even when the player is null; the STATE_ENDED branch reads it.
        isLooping = looping;
        if (exoPlayer != null) {
            // REPEAT_MODE_ALL has the player repeat the item itself.
            exoPlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    public long getCurrentPosition() {
        if (exoPlayer != null) {
            // Milliseconds from the player; the saved field is used only when the player is gone.
            return exoPlayer.getCurrentPosition();
        }
        return currentPosition;
    }

    public long getDuration() {
        if (exoPlayer != null) {
            // ExoPlayer returns C.TIME_UNSET until the duration is known, so callers can get that
            // value instead of a length.
            return exoPlayer.getDuration();
        }
        return 0;
    }

    /** 获取是否正在播放 */
    public boolean isPlaying() {
        // Reflects the play-when-ready flag, not audible output: true while buffering with that
        // flag set.
        return exoPlayer != null && exoPlayer.getPlayWhenReady();
    }

    public String getCurrentAudioUrl() {
        return currentAudioUrl;
    }

    public PlaybackState getCurrentState() {
        return currentState;
    }


    public void setVolume(float volume) {
        if (exoPlayer != null) {
            // Clamps into 0 to 1; for example 1.5 becomes 1.0 and -0.3 becomes 0.0.
            volume = Math.max(0.0f, Math.min(1.0f, volume));
            exoPlayer.setVolume(volume);
        }
    }


    public void setMute(boolean mute) {
        if (exoPlayer != null) {
            // Unmuting sets 1.0, not the previous level; a ducked 0.2 is not restored.
            exoPlayer.setVolume(mute ? 0.0f : 1.0f);
        }
    }

    public boolean isMute() {
        // Any volume of exactly zero counts as muted, including setVolume(0).
        return exoPlayer != null && exoPlayer.getVolume() == 0.0f;
    }

    public float getVolume() {
        if (exoPlayer != null) {
            return exoPlayer.getVolume();
        }
        // Reported when there is no player, matching the volume set at creation.
        return 1.0f;
    }

    /**
     * 播放页面生命周期接口
     */
    public interface AudioPageLifecycle {
        void onAudioShouldPlay();  // 应该播放
        void onAudioShouldPause(); // 应该暂停
        boolean isPageActive();    // 页面是否激活
        String getPageTag();       // 页面标识
    }

    /**
     * 播放状态监听器
     */
    public interface AudioPlaybackListener {
        void onPlaybackStateChanged(PlaybackState state);
        void onProgressChanged(long currentPosition, long duration);
        /**
         * Receives ExoPlayer's buffered percentage, 0 to 100, sent only when loading starts.
         */
        void onBufferingChanged(int percent);
        void onError(String error);
        void onAudioUrlChanged(String url);
    }

    /**
     * 注册页面生命周期
     */
    public void registerPageLifecycle(AudioPageLifecycle lifecycle) {
        // Rejects null and duplicates by equals; the resume check runs only for a new
        // registration.
        if (lifecycle != null && !pageLifecycles.contains(lifecycle)) {
            pageLifecycles.add(lifecycle);
            // 有活跃页面、当前没有播放但当前URL存在时，尝试恢复播放
            if (hasActivePage() && currentAudioUrl != null && !isPlaying()) {
                // resume does nothing while play-when-ready is already set, and after stop the
                // null URL keeps this path from running.
                resume();
            }
        }
    }

    /**
     * 取消注册页面生命周期
     */
    public void unregisterPageLifecycle(AudioPageLifecycle lifecycle) {
        // Removal is by equals; the pause check runs even if the object was never registered.
        pageLifecycles.remove(lifecycle);

        // 如果没有活跃页面，暂停播放
        if (!hasActivePage()) {
            // An empty list gives no active page, so removing the last page always pauses.
            pause();
        }
    }

    /**
     * 检查是否有活跃页面
     */
    private boolean hasActivePage() {
        // Calls isPageActive on each registered page every time; the first true ends the search.
        for (AudioPageLifecycle lifecycle : pageLifecycles) {
            if (lifecycle.isPageActive()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加播放监听器
     */
    public void addPlaybackListener(AudioPlaybackListener listener) {
        // Null and duplicates by equals are ignored, so each listener gets one call per event.
        if (listener != null && !playbackListeners.contains(listener)) {
            playbackListeners.add(listener);
        }
    }

    /**
     * 移除播放监听器
     */
    public void removePlaybackListener(AudioPlaybackListener listener) {
        playbackListeners.remove(listener);
    }

    /**
     * 清空所有监听器
     */
    public void clearAllListeners() {
        // Page lifecycles go too, so a later unregister finds no active page and pauses.
        playbackListeners.clear();
        pageLifecycles.clear();
    }

    /**
     * 保存当前播放位置
     */
    private void saveCurrentPosition() {
        if (exoPlayer != null) {
            currentPosition = exoPlayer.getCurrentPosition();
        }
    }

    /**
     * 开始进度更新
     */
    private void startProgressUpdates() {
        // Any pending tick is cancelled first, so at most one ticker runs; two PLAYING callbacks
        // in a row still give one report per second.
        stopProgressUpdates();

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // The tick stops rescheduling itself once play-when-ready is false or the player
                // is gone, even without stopProgressUpdates.
                if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                    notifyProgressChanged();
                    mainHandler.postDelayed(this, 1000); // 每秒更新一次
                }
            }
        };
        // The first report goes out on the next main-loop pass, then every 1000 ms.
        mainHandler.post(progressRunnable);
    }

    /** 停止进度更新 */
    private void stopProgressUpdates() {
        // Nulling the field lets repeated calls pass over the removal.
        if (progressRunnable != null) {
            mainHandler.removeCallbacks(progressRunnable);
            progressRunnable = null;
        }
    }

    /**
     * 通知进度变化
     */
    private void notifyProgressChanged() {
        if (exoPlayer != null) {
            long position = exoPlayer.getCurrentPosition();
            // May be C.TIME_UNSET before the length is known; it is passed through unchanged.
            long duration = exoPlayer.getDuration();

            for (AudioPlaybackListener listener : playbackListeners) {
                listener.onProgressChanged(position, duration);
            }
        }
    }

    /**
     * 通知缓冲变化
     */
    private void notifyBuffering() {
        if (exoPlayer != null) {
            for (AudioPlaybackListener listener : playbackListeners) {
                // The percentage is read again for each listener inside the loop.
                listener.onBufferingChanged(exoPlayer.getBufferedPercentage());
            }
        }
    }

    /**
     * 设置播放状态
     */
    private void setPlaybackState(PlaybackState state) {
        // Stored before any listener runs, so getCurrentState inside a callback returns the new
        // value; repeats of the same state are not filtered.
        this.currentState = state;
        for (AudioPlaybackListener listener : playbackListeners) {
            listener.onPlaybackStateChanged(state);
        }
    }

    /**
     * 通知错误
     */
    private void notifyError(String error) {
        for (AudioPlaybackListener listener : playbackListeners) {
            listener.onError(error);
        }
        // Every error report therefore also moves the state to ERROR.
        setPlaybackState(PlaybackState.ERROR);
    }

    /**
     * 通知音频URL变化
     */
    private void notifyAudioUrlChanged(String url) {
        // Called before the new source is prepared, so listeners learn the URL while the state is
        // BUFFERING.
        for (AudioPlaybackListener listener : playbackListeners) {
            listener.onAudioUrlChanged(url);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // stop runs while the player still exists, abandoning focus and clearing URL and position;
        // the later stopProgressUpdates and abandonAudioFocus calls then find nothing to do.
        stop();

        if (exoPlayer != null) {
            exoPlayer.release();
            // Nulling the player is what lets reinitialize rebuild it and turns public methods
            // into no-ops meanwhile.
            exoPlayer = null;
        }

        stopProgressUpdates();
        // Clears both listener lists, so nobody hears the rebuilt player until they register
        // again.
        clearAllListeners();
        abandonAudioFocus(); // 释放音频焦点

        if (cache != null) {
            try {
                // Cache release errors are only logged; if it throws, cache is not set to null.
                cache.release();
                cache = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新初始化播放器
     */
    public void reinitialize() {
        // Rebuilds only after release nulled the player; this also runs initCache again and makes
        // new data source factories, while the singleton itself is kept.
        if (exoPlayer == null) {
            initExoPlayer();
        }
    }

}
