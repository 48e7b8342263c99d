/*
 * The full set of video controls: a thumbnail and a play button before playing, a loading
 * spinner, a top bar (back, title), a bottom bar (play/pause, times, seek bar, full screen), a
 * lock button in full screen, a replay panel at the end and a thin progress line while the bars
 * are hidden. Live videos (setLive) have no seek bar or length.
 */
package com.telrilor.library.video.control.impl;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telrilor.library.R;
import com.telrilor.library.video.SuVideoView;
import com.telrilor.library.video.control.GestureVideoController;
import com.telrilor.library.video.helper.PlayerUtils;

public class StandardVideoController extends GestureVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected ImageView mThumb;
    protected ImageView mStartPlayButton;
    protected ProgressBar mLoadingProgress;
    protected LinearLayout mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitle;
    protected LinearLayout mBottomContainer;
    protected ImageView mPlayButton;
    protected TextView mCurrTime;
    protected SeekBar mVideoProgress;
    protected TextView mTotalTime;
    protected ImageView mFullScreenButton;
    protected ImageView mLockButton;
    protected FrameLayout mCompleteContainer;
    protected ProgressBar mBottomProgress;
    protected boolean mIsLive;
    protected boolean mIsDragging;
    /**
     * Whether show() brings the top bar (back, title) too.
     */
    protected boolean mShowTopContainer = true;

    public StandardVideoController(Context context) {
        super(context);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suplayer_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mThumb = mControllerView.findViewById(R.id.thumb);
        mStartPlayButton = mControllerView.findViewById(R.id.start_play);
        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        mTopContainer = mControllerView.findViewById(R.id.top_container);
        mBackButton = mControllerView.findViewById(R.id.back);
        mTitle = mControllerView.findViewById(R.id.title);
        mBottomContainer = mControllerView.findViewById(R.id.bottom_container);
        mPlayButton = mControllerView.findViewById(R.id.iv_play);
        mCurrTime = mControllerView.findViewById(R.id.curr_time);
        mVideoProgress = mControllerView.findViewById(R.id.seekBar);
        mTotalTime = mControllerView.findViewById(R.id.total_time);
        mFullScreenButton = mControllerView.findViewById(R.id.fullscreen);
        mLockButton = mControllerView.findViewById(R.id.lock);
        mCompleteContainer = mControllerView.findViewById(R.id.complete_container);
        mBottomProgress = mControllerView.findViewById(R.id.bottom_progress);
        mThumb.setOnClickListener(this);
        mStartPlayButton.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mPlayButton.setOnClickListener(this);
        mFullScreenButton.setOnClickListener(this);
        mLockButton.setOnClickListener(this);
        mControllerView.findViewById(R.id.iv_replay).setOnClickListener(this);
        mVideoProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            doStartStopFullScreen();
        } else if (id == R.id.lock) {
            doLockUnlock();
        } else if (id == R.id.iv_play || id == R.id.thumb || id == R.id.start_play) {
            doPauseResume();
        } else if (id == R.id.iv_replay) {
            if (mMediaPlayer != null) {
                mMediaPlayer.replay(true);
            }
        } else if (id == R.id.back) {
            if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
                mMediaPlayer.stopFullScreen();
            } else {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Locks (or unlocks) the controls: while locked only the lock button shows and gestures do
     * nothing.
     */
    protected void doLockUnlock() {
        if (mMediaPlayer == null) {
            return;
        }
        boolean locked = !mMediaPlayer.isLocked();
        mMediaPlayer.setLock(locked);
        mLockButton.setSelected(locked);
        if (locked) {
            mTopContainer.setVisibility(GONE);
            mBottomContainer.setVisibility(GONE);
        }
        show();
    }

    public void setLive() {
        mIsLive = true;
        mVideoProgress.setVisibility(GONE);
        mTotalTime.setVisibility(GONE);
        mBottomProgress.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public ImageView getThumb() {
        return mThumb;
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        if (playerState == SuVideoView.PLAYER_FULL_SCREEN) {
            mFullScreenButton.setSelected(true);
        } else {
            mFullScreenButton.setSelected(false);
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case SuVideoView.STATE_IDLE:
                hide();
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                mCompleteContainer.setVisibility(GONE);
                mLoadingProgress.setVisibility(GONE);
                mBottomProgress.setVisibility(GONE);
                mStartPlayButton.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;
            case SuVideoView.STATE_PREPARING:
                mCompleteContainer.setVisibility(GONE);
                mStartPlayButton.setVisibility(GONE);
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            case SuVideoView.STATE_PREPARED:
                if (!mIsLive) {
                    mBottomProgress.setVisibility(VISIBLE);
                }
                break;
            case SuVideoView.STATE_PLAYING:
                post(mShowProgress);
                mPlayButton.setSelected(true);
                mLoadingProgress.setVisibility(GONE);
                mCompleteContainer.setVisibility(GONE);
                mStartPlayButton.setVisibility(GONE);
                mThumb.setVisibility(GONE);
                break;
            case SuVideoView.STATE_PAUSED:
                mPlayButton.setSelected(false);
                mStartPlayButton.setVisibility(VISIBLE);
                break;
            case SuVideoView.STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                mStartPlayButton.setVisibility(GONE);
                break;
            case SuVideoView.STATE_BUFFERED:
                mLoadingProgress.setVisibility(GONE);
                break;
            case SuVideoView.STATE_ERROR:
                mLoadingProgress.setVisibility(GONE);
                mStartPlayButton.setVisibility(VISIBLE);
                mBottomProgress.setVisibility(GONE);
                break;
            case SuVideoView.STATE_PLAYBACK_COMPLETED:
                hide();
                mThumb.setVisibility(VISIBLE);
                mCompleteContainer.setVisibility(VISIBLE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mBottomProgress.setVisibility(GONE);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setLock(false);
                }
                mLockButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        if (mMediaPlayer != null && mMediaPlayer.isFullScreen()) {
            mLockButton.setVisibility(VISIBLE);
        }
        if (mMediaPlayer == null || !mMediaPlayer.isLocked()) {
            mTopContainer.setVisibility(mShowTopContainer ? VISIBLE : GONE);
            mBottomContainer.setVisibility(VISIBLE);
            mBottomProgress.setVisibility(GONE);
        }
        super.show();
    }

    @Override
    public void hide() {
        mTopContainer.setVisibility(GONE);
        mBottomContainer.setVisibility(GONE);
        mLockButton.setVisibility(GONE);
        if (!mIsLive && mCurrentPlayState != SuVideoView.STATE_IDLE
                && mCurrentPlayState != SuVideoView.STATE_PLAYBACK_COMPLETED) {
            mBottomProgress.setVisibility(VISIBLE);
        }
        super.hide();
    }

    @Override
    protected int setProgress() {
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (duration > 0) {
            int progress = (int) (1.0 * position / duration * mVideoProgress.getMax());
            mVideoProgress.setProgress(progress);
            mBottomProgress.setProgress((int) (1.0 * position / duration * mBottomProgress.getMax()));
        }
        int percent = mMediaPlayer.getBufferedPercentage();
        mVideoProgress.setSecondaryProgress(percent * mVideoProgress.getMax() / 100);
        mBottomProgress.setSecondaryProgress(percent * mBottomProgress.getMax() / 100);
        mTotalTime.setText(PlayerUtils.stringForTime(duration));
        mCurrTime.setText(PlayerUtils.stringForTime(position));
        return position;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser || mMediaPlayer == null) {
            return;
        }
        long position = mMediaPlayer.getDuration() * progress / seekBar.getMax();
        mCurrTime.setText(PlayerUtils.stringForTime(position));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        removeCallbacks(mShowProgress);
        removeCallbacks(mFadeOut);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsDragging = false;
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(mMediaPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax());
        }
        post(mShowProgress);
        show();
    }
}
