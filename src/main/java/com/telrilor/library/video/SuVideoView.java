/*
 * The app's video view: plays one url (web, local file or content uri) with the system
 * MediaPlayer onto a TextureView, under a BaseVideoController that shows its state. start()
 * prepares and plays (from the position the ProgressManager kept, if any), pause/resume/replay/
 * seekTo/release drive it; every change of the play state (STATE_) and of the view state
 * (PLAYER_: normal, full screen) is handed to the controller. Full screen moves the player into
 * the activity's window (or the view given to setFullScreenView) and back.
 */
package com.telrilor.library.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telrilor.library.video.control.BaseVideoController;
import com.telrilor.library.video.helper.L;
import com.telrilor.library.video.helper.PlayerUtils;
import com.telrilor.library.video.listener.OnVideoViewStateChangeListener;
import com.telrilor.library.video.manager.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class SuVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    /**
     * Screen scales: keep the video's shape inside the view (default), fill the view, or fill it
     * keeping the shape and cropping the rest.
     */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public String mCurrentUrl;
    protected boolean mIsLocal;
    protected MediaPlayer mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected FrameLayout mPlayerContainer;
    protected RenderView mRenderView;
    protected Surface mSurface;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    private final List<OnVideoViewStateChangeListener> mStateChangeListeners = new ArrayList<>();
    protected boolean mIsLooping;
    protected boolean mIsMute;
    protected boolean mIsLocked;
    protected boolean mIsRelease;
    protected int mBufferedPercentage;
    protected int mScreenScale = SCREEN_SCALE_DEFAULT;
    protected ProgressManager mProgressManager;
    /**
     * Where to start once prepared (ms).
     */
    protected long mCurrentPosition;
    protected ViewGroup mFullScreenView;
    private boolean mPrepared;
    private boolean mPendingPause;

    public SuVideoView(Context context) {
        this(context, (AttributeSet) null);
    }

    public SuVideoView(Context context, String url) {
        this(context);
        mCurrentUrl = url;
    }

    public SuVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        setUrl(url, false);
    }

    /**
     * isLocal: the url is a file of the phone.
     */
    public void setUrl(String url, boolean isLocal) {
        mCurrentUrl = url;
        mIsLocal = isLocal;
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setProgressManager(ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    /**
     * Plays: prepares the url the first time (or after release/error), else continues.
     */
    public void start() {
        mPendingPause = false;
        if (mMediaPlayer == null || mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR) {
            startPlay();
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            if (mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    protected void startPlay() {
        mIsRelease = false;
        if (TextUtils.isEmpty(mCurrentUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (mProgressManager != null) {
            mCurrentPosition = mProgressManager.getSavedProgress(mCurrentUrl);
        }
        releasePlayer();
        addDisplay();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mMediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mMediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            L.e("error " + what + "/" + extra + " " + mCurrentUrl);
            setPlayState(STATE_ERROR);
            return true;
        });
        mMediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
            }
            return true;
        });
        mMediaPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferedPercentage = percent);
        mMediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> mRenderView.setVideoSize(width, height));
        if (mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        try {
            if (mCurrentUrl.startsWith("content://")) {
                mMediaPlayer.setDataSource(getContext(), Uri.parse(mCurrentUrl));
            } else {
                mMediaPlayer.setDataSource(mCurrentUrl);
            }
            mMediaPlayer.setLooping(mIsLooping);
            applyVolume();
            mMediaPlayer.prepareAsync();
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            L.e("can't play " + mCurrentUrl + ": " + e);
            setPlayState(STATE_ERROR);
        }
    }

    private void onPrepared() {
        mPrepared = true;
        setPlayState(STATE_PREPARED);
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo((int) mCurrentPosition);
            mCurrentPosition = 0;
        }
        if (mPendingPause) {
            mPendingPause = false;
            setPlayState(STATE_PAUSED);
            return;
        }
        mMediaPlayer.start();
        setPlayState(STATE_PLAYING);
    }

    private void onCompletion() {
        if (mProgressManager != null) {
            mProgressManager.saveProgress(mCurrentUrl, 0);
        }
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPendingPause = true;
            return;
        }
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        mPendingPause = false;
        if (isInPlaybackState() && !mMediaPlayer.isPlaying() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Plays again, from the start when resetPosition.
     */
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
            if (mProgressManager != null) {
                mProgressManager.saveProgress(mCurrentUrl, 0);
            }
        }
        if (isInPlaybackState()) {
            if (resetPosition) {
                mMediaPlayer.seekTo(0);
            }
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        } else {
            startPlay();
        }
    }

    public void release() {
        saveProgress();
        releasePlayer();
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
            mRenderView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (isFullScreen()) {
            stopFullScreen();
        }
        mCurrentPosition = 0;
        mIsRelease = true;
        setPlayState(STATE_IDLE);
    }

    public boolean isRelease() {
        return mIsRelease;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPendingPause = false;
        mBufferedPercentage = 0;
    }

    private void saveProgress() {
        if (mProgressManager != null && isInPlaybackState() && mCurrentPlayState != STATE_PLAYBACK_COMPLETED) {
            mProgressManager.saveProgress(mCurrentUrl, mMediaPlayer.getCurrentPosition());
        }
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mPrepared && mCurrentPlayState != STATE_ERROR
                && mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PREPARING;
    }

    public void seekTo(long position) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo((int) position);
        } else {
            mCurrentPosition = position;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    /**
     * The media player (null before start and after release).
     */
    public MediaPlayer getPlayer() {
        return mMediaPlayer;
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        applyVolume();
    }

    public boolean isMute() {
        return mIsMute;
    }

    private void applyVolume() {
        if (mMediaPlayer != null) {
            float volume = mIsMute ? 0f : 1f;
            mMediaPlayer.setVolume(volume, volume);
        }
    }

    public void setLock(boolean isLocked) {
        mIsLocked = isLocked;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public void setScreenScale(int screenScale) {
        mScreenScale = screenScale;
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
    }

    public int getScreenScale() {
        return mScreenScale;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (!mStateChangeListeners.contains(listener)) {
            mStateChangeListeners.add(listener);
        }
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        mStateChangeListeners.remove(listener);
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onPlayStateChanged(playState);
        }
        setKeepScreenOn(playState == STATE_PLAYING || playState == STATE_BUFFERING
                || playState == STATE_BUFFERED || playState == STATE_PREPARING);
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mStateChangeListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
    }

    /**
     * The view full screen goes into; null: the activity's window.
     */
    public void setFullScreenView(ViewGroup fullScreenView) {
        mFullScreenView = fullScreenView;
    }

    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    public void startFullScreen() {
        if (isFullScreen()) {
            return;
        }
        ViewGroup target = fullScreenTarget();
        if (target == null) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        target.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!isFullScreen()) {
            return;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_NORMAL);
    }

    private ViewGroup fullScreenTarget() {
        if (mFullScreenView != null) {
            return mFullScreenView;
        }
        Activity activity = PlayerUtils.scanForActivity(getContext());
        return activity == null ? null : (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * True when the back key was used here (the controller's, e.g. leaving full screen).
     */
    public boolean isTinyScreen() {
        return mCurrentPlayerState == PLAYER_TINY_SCREEN;
    }

    /**
     * Moves the picture into the floating container (tiny screen); show makes the container
     * visible.
     */
    public void startTinyScreen(boolean show, ViewGroup tinyContainer) {
        if (isTinyScreen() || tinyContainer == null) {
            return;
        }
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        tinyContainer.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (show) {
            tinyContainer.setVisibility(VISIBLE);
        }
        setPlayerState(PLAYER_TINY_SCREEN);
    }

    public void stopTinyScreen() {
        stopTinyScreen(null, null);
    }

    /**
     * Takes the picture out of the floating container and puts this view into target (when
     * given), back at normal size.
     */
    public void stopTinyScreen(ViewGroup tinyContainer, ViewGroup target) {
        if (!isTinyScreen()) {
            return;
        }
        if (mPlayerContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mPlayerContainer.getParent()).removeView(mPlayerContainer);
        }
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (tinyContainer != null) {
            tinyContainer.setVisibility(GONE);
        }
        if (target != null) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            target.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean onBackPressed() {
        return mVideoController != null && mVideoController.onBackPressed();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            onOrientationPortrait(activity);
        }
    }

    /**
     * The screen turned upright: leaves full screen.
     */
    protected void onOrientationPortrait(Activity activity) {
        stopFullScreen();
    }

    private void addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView);
        }
        mRenderView = new RenderView(getContext());
        mRenderView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                if (mSurface != null) {
                    mSurface.release();
                }
                mSurface = new Surface(surfaceTexture);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        mPlayerContainer.addView(mRenderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The video's picture, sized in its parent by the screen scale.
     */
    protected class RenderView extends TextureView {

        private int videoWidth;
        private int videoHeight;

        RenderView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0 && mScreenScale != SCREEN_SCALE_MATCH_PARENT) {
                float viewRatio = (float) width / height;
                float videoRatio = (float) videoWidth / videoHeight;
                boolean fitWidth = mScreenScale == SCREEN_SCALE_CENTER_CROP ? videoRatio < viewRatio : videoRatio > viewRatio;
                if (fitWidth) {
                    height = (int) (width / videoRatio);
                } else {
                    width = (int) (height * videoRatio);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
