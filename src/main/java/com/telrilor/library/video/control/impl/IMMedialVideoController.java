/*
 * Controls an inline video with a thumbnail, a start button and a loading spinner. Progress and
 * bar visibility go to an optional StatusBarListener rather than being drawn here. setPlayState
 * switches views for each player state and reports play or stop to onVideoOperateListener. While
 * playing, the posted mShowProgress task calls setProgress, which pushes position data to the
 * listener. show and hide track mShowing and a delayed mFadeOut task, so the bar hides itself
 * after a timeout.
 */
package com.telrilor.library.video.control.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telrilor.library.R;
import com.telrilor.library.video.control.GestureVideoController;
import com.telrilor.library.video.helper.L;
import com.telrilor.library.video.listener.StatusBarListener;

public class IMMedialVideoController extends GestureVideoController implements View.OnClickListener {

    private ImageView mThumb;
    private ImageView mStartPlayButton;
    private ProgressBar mLoadingProgress;
    /**
     * Optional receiver for bar visibility and progress; every use checks it for null.
     */
    private StatusBarListener statusBarListener;

    public IMMedialVideoController(Context context) {
        this(context, null);
    }

    public IMMedialVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMMedialVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suplayer_layout_im_controller;
    }


    @Override
    protected void initView() {
        super.initView();
         mThumb = mControllerView.findViewById(R.id.thumb);
         mStartPlayButton = mControllerView.findViewById(R.id.start_play);
         mLoadingProgress = mControllerView.findViewById(R.id.loading);
        mStartPlayButton.setOnClickListener(this);
        setMute(isMute);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.start_play) {
            // In state 5, playback completed, the button replays through setRePlay(true). In every
            // other state it toggles pause and resume.
            if (getCurrentPlayState() == 5) {
                setRePlay(true);
            } else
                doPauseResume();
        }
    }
    /**
     * Takes the same path as a tap, including the completion check. Does nothing before initView
     * binds the button.
     */
    public void performStartClick() {
        if (mStartPlayButton != null)
            mStartPlayButton.performClick();
    }

    public void setRePlay(boolean isContinuePlay) {
        mMediaPlayer.replay(isContinuePlay);
    }

    public void setDefaultVoiceMute(boolean param){
        setMute(param);
    }

    /**
     * 播放器状态改变
     *
     * @param playerState 10: 普通状态
     *                    11: 全屏状态
     *                    12: 按普通状态处理
     */
    @Override
    public void setPlayerState(int playerState) {
        // 10 and 12 both make the controller fill its parent (-1 is MATCH_PARENT). 11 only logs
        // and leaves the layout as it was.
        switch (playerState) {

            case 11:
                L.i("PLAYER_FULL_SCREEN");
                break;
            case 10:
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                L.i("PLAYER_NORMAL");
                break;
            case 12:
                L.i("PLAYER_NORMAL");
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                break;
        }
    }


    /**
     * 播放状态改变
     *
     * @param playState - STATE_ERROR              -1
     *                  - STATE_IDLE                0
     *                  - STATE_PREPARING           1
     *                  - STATE_PREPARED            2
     *                  - STATE_PLAYING             3
     *                  - STATE_PAUSED              4
     *                  - STATE_PLAYBACK_COMPLETED  5
     *                  - STATE_BUFFERING           6
     *                  - STATE_BUFFERED            7
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                L.e("STATE_IDLE");
                // Idle unlocks the player, shows the thumbnail and start button, and reports
                // not-playing to the listener.
                mMediaPlayer.setLock(false);
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.VISIBLE);
                mStartPlayButton.setVisibility(View.VISIBLE);
                if(onVideoOperateListener != null){
                    onVideoOperateListener.onPlayOperate(false);
                }
                break;
            case 1:
                L.e("STATE_PREPARING");
                mStartPlayButton.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED");
                // Prepared calls show(), which starts the 10-second fade timer, and shows again
                // the start button that was hidden while preparing.
                show();
                mStartPlayButton.setVisibility(View.VISIBLE);

                break;
            case 3:
                L.e("STATE_PLAYING");
                // Starts the repeating progress task, which is removed on completion. The listener
                // hears true only in this state.
                post(mShowProgress);
                mStartPlayButton.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                if(onVideoOperateListener != null){
                    onVideoOperateListener.onPlayOperate(true);
                }
                break;
            case 4:
                L.e("STATE_PAUSED");
                mStartPlayButton.setVisibility(View.VISIBLE);
                if(onVideoOperateListener != null){
                    onVideoOperateListener.onPlayOperate(false);
                }
                break;
            case 6:
                L.e("STATE_BUFFERING");
                mLoadingProgress.setVisibility(View.VISIBLE);
                mThumb.setVisibility(View.GONE);
                break;
            case 7:
                L.e("STATE_BUFFERED");
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                break;
            case -1:
                L.e("STATE_ERROR");
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                if(onVideoOperateListener != null){
                    onVideoOperateListener.onPlayOperate(false);
                }
                break;
            case 5:
                L.e("STATE_PLAYBACK_COMPLETED");
                removeCallbacks(mShowProgress);
                mThumb.setVisibility(VISIBLE);
                mStartPlayButton.setVisibility(VISIBLE);
                mMediaPlayer.setLock(false);
                if(statusBarListener != null){
                    // On completion the listener gets fraction 0 and position 0 with the full
                    // duration, or duration 0 when there is no underlying player.
                    statusBarListener.postProgress(0, 0, mMediaPlayer.getPlayer() == null ? 0:mMediaPlayer.getPlayer().getDuration());
                }
                if(onVideoOperateListener != null){
                    onVideoOperateListener.onPlayOperate(false);
                }
                break;
        }
    }

    @Override
    public void hide() {
        // Cancels any pending fade first. The listener is told only when mShowing actually changes
        // from true to false.
        removeCallbacks(mFadeOut);
        if (mShowing) {
            mShowing = false;
            if(statusBarListener != null)
            statusBarListener.stateBarShow(mShowing);
        }
    }
    private void show(int timeout) {
        // Nothing is shown without a player or in the error state (-1).
        if(mMediaPlayer == null){
            return;
        }
        if(mMediaPlayer.getPlayState() == -1){
            return;
        }
        if (!mShowing) {
            mShowing = true;
            if(statusBarListener != null)
            statusBarListener.stateBarShow(mShowing);
        }
        // Each call cancels the earlier fade and schedules a new one, so the countdown restarts. A
        // timeout of 0 keeps the bar shown until hide() is called.
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    @Override
    public void show() {
        // The default timeout is 10 * 1000 = 10000 ms, so the bar hides itself ten seconds after
        // the last show().
        show(10 * 1000);
    }


    @Override
    protected int setProgress() {
        // When paused or without a player, the superclass computes the result. Progress goes to
        // the listener only while playing.
        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            return super.setProgress();
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if(statusBarListener != null){
            // The fraction is computed in float. For example, position 15000 of duration 60000
            // sends 0.25, 15000 and 60000.
            statusBarListener.postProgress(position *1f / duration, position, duration);
        }
        return (int) position;
    }

    @Override
    public void changeVoice(boolean isMute) {
    }


    public ImageView getThumb() {
        return mThumb;
    }

    public void setStatusBarListener(StatusBarListener statusBarListener) {
        this.statusBarListener = statusBarListener;
    }
}
