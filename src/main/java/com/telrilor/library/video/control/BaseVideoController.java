/*
 * The layer drawn over a SuVideoView: subclasses give its layout (getLayoutId), find their views
 * in initView (called once, from the constructor) and show the player's state through
 * setPlayState / setPlayerState. While playing, mShowProgress calls setProgress about once a
 * second; show/hide show the controls, mFadeOut hides them again. The mute choice is kept in
 * isMute and applied to the player it is attached to.
 */
package com.telrilor.library.video.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telrilor.library.video.SuVideoView;

public abstract class BaseVideoController extends FrameLayout {

    /**
     * Hears the user start (true) or stop (false) the video.
     */
    public interface OnVideoOperateListener {
        void onPlayOperate(boolean isPlay);

        default void onMuteOperate(boolean isMute) {
        }
    }

    protected View mControllerView;
    protected SuVideoView mMediaPlayer;
    protected boolean mShowing;
    /**
     * How long (ms) the controls stay after show().
     */
    protected int mDefaultTimeout = 4000;
    public boolean isMute = false;
    protected boolean mAutoRotation = true;
    protected OnVideoOperateListener onVideoOperateListener;
    protected int mCurrentPlayState = SuVideoView.STATE_IDLE;
    protected int mCurrentPlayerState = SuVideoView.PLAYER_NORMAL;

    protected final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    protected final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int position = setProgress();
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
    }

    /**
     * Called by the video view this controller is put on.
     */
    public void setMediaPlayer(SuVideoView mediaPlayer) {
        this.mMediaPlayer = mediaPlayer;
    }

    /**
     * One of SuVideoView's STATE_ values.
     */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (playState != SuVideoView.STATE_PLAYING) {
            removeCallbacks(mShowProgress);
        }
    }

    /**
     * One of SuVideoView's PLAYER_ values (normal, full screen, tiny).
     */
    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        if (mDefaultTimeout > 0) {
            postDelayed(mFadeOut, mDefaultTimeout);
        }
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mFadeOut);
    }

    /**
     * Shows the play position; returns it (ms).
     */
    protected int setProgress() {
        return 0;
    }

    /**
     * Pauses a playing video, else starts or resumes it, and tells the operate listener.
     */
    protected void doPauseResume() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            if (onVideoOperateListener != null) {
                onVideoOperateListener.onPlayOperate(false);
            }
        } else {
            if (mMediaPlayer.getCurrentPlayState() == SuVideoView.STATE_PAUSED) {
                mMediaPlayer.resume();
            } else {
                mMediaPlayer.start();
            }
            if (onVideoOperateListener != null) {
                onVideoOperateListener.onPlayOperate(true);
            }
        }
    }

    protected void doStartStopFullScreen() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
        } else {
            mMediaPlayer.startFullScreen();
        }
    }

    /**
     * True when the back key was used here (leaving full screen).
     */
    public boolean onBackPressed() {
        if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
            mMediaPlayer.stopFullScreen();
            return true;
        }
        return false;
    }

    /** Whether the player turns with the device (an inline player doesn't). */
    public void setAutoRotation(boolean autoRotation) {
        mAutoRotation = autoRotation;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(isMute);
        }
        changeVoice(isMute);
        if (onVideoOperateListener != null) {
            onVideoOperateListener.onMuteOperate(isMute);
        }
    }

    /**
     * Shows the mute state (e.g. the sound button).
     */
    public void changeVoice(boolean isMute) {
    }

    public void setOnVideoOperateListener(OnVideoOperateListener onVideoOperateListener) {
        this.onVideoOperateListener = onVideoOperateListener;
    }
}
