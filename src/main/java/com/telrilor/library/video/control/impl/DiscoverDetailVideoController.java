/*
 * Runs a gesture-enabled video overlay with a thumbnail, a loading spinner, a thin bottom progress
 * bar, a replay panel and a sound toggle. initView binds these views and sends all their clicks,
 * and clicks on the controller itself, to onClick. The player reports changes through
 * setPlayerState and setPlayState, which switch what is visible. While playing, the posted
 * mShowProgress task calls setProgress to refresh the bar. Horizontal swipes compute a seek
 * target, and the mute flag isMute is shared by initView, onClick and the replay path.
 */
package com.telrilor.library.video.control.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telrilor.library.R;
import com.telrilor.library.video.control.GestureVideoController;
import com.telrilor.library.video.helper.L;
import com.telrilor.library.video.helper.PlayerUtils;
import com.telrilor.library.video.listener.ProductMediaDetails;

/**
 * 视频控制器
 */
public class DiscoverDetailVideoController extends GestureVideoController implements View.OnClickListener {

    private ImageView mThumb;
    private ProgressBar mBottomProgress;
    private ImageView mStartPlayButton;
    private ProgressBar mLoadingProgress;
    private FrameLayout mCompleteContainer;
    /**
     * Used only when the controller itself is clicked; while it is null, that click does nothing.
     */
    public ProductMediaDetails productMediaDetails;

    private ImageView rePlayButton;

    private ImageView voiceEnable;


    /**
     * Loaded in field initializers, which run after the superclass constructor, so getContext()
     * already returns the context here.
     */
    private Animation mShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.suplayer_anim_alpha_in);
    private Animation mHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.suplayer_anim_alpha_out);

    public DiscoverDetailVideoController(Context context) {
        this(context, null);
    }

    public DiscoverDetailVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscoverDetailVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.suplayer_layout_discover_details_controller;
    }


    @Override
    protected void initView() {
        super.initView();

        // Views are looked up in mControllerView after super.initView(). Every id here must exist
        // in the layout, since the listeners below are set without null checks.
        voiceEnable = mControllerView.findViewById(R.id.voice_enable);
        mThumb = mControllerView.findViewById(R.id.thumb);
        mStartPlayButton = mControllerView.findViewById(R.id.start_play);
        mLoadingProgress = mControllerView.findViewById(R.id.loading);
        mBottomProgress = mControllerView.findViewById(R.id.bottom_progress);
        rePlayButton = mControllerView.findViewById(R.id.iv_replay);
        mCompleteContainer = mControllerView.findViewById(R.id.complete_container);

        mStartPlayButton.setVisibility(View.GONE);
        mStartPlayButton.setOnClickListener(this);
        mThumb.setOnClickListener(this);
        rePlayButton.setOnClickListener(this);
        mCompleteContainer.setOnClickListener(this);
        voiceEnable.setOnClickListener(this);
        // Clicks on the controller's own area fall through to the last branch of onClick and open
        // the product details.
        setOnClickListener(this);
        setMute(isMute);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Dispatches by view id: the play, thumbnail and start ids toggle pause and resume, the
        // replay ids restart, and the sound id flips mute. The controller itself has no id branch,
        // so it is matched last by identity.
        if (i == R.id.iv_play || i == R.id.thumb) {
            doPauseResume();
        } else if (i == R.id.iv_replay || i == R.id.iv_refresh) {
            if (mMediaPlayer != null) {
                // The stored mute flag is applied again right after replay(true), so the restarted
                // video keeps the same sound setting.
                mMediaPlayer.replay(true);
                setMute(isMute);
            }
        } else if(i == R.id.voice_enable){
            isMute = !isMute;
            setMute(isMute);
        }else if(i == R.id.start_play){
            doPauseResume();
        } else if (v == this) {
            if (productMediaDetails != null)
                productMediaDetails.jumpProductMediaDetails();
        }
    }

    /**
     * Unlike the replay branch in onClick, this passes the caller's flag and does not reapply
     * mute. mMediaPlayer must already be set.
     */
    public void setRePlay(boolean isContinuePlay) {
        mMediaPlayer.replay(isContinuePlay);
    }

    public void setDefaultVoiceMute(boolean param){
        setMute(param);
    }



    public void setProductMediaDetails(ProductMediaDetails productMediaDetails) {
        this.productMediaDetails = productMediaDetails;
    }


    /**
     * 播放器状态改变
     *
     * @param playerState 10:普通状态
     *                    11:全屏状态
     */
    @Override
    public void setPlayerState(int playerState) {
        // 10 makes the controller fill its parent (-1 is MATCH_PARENT) and turns gestures off. 11
        // turns them on, so swipe seeking works only in full screen. Other values change nothing.
        switch (playerState) {
            case 10:
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                mIsGestureEnabled = false;
                break;
            case 11:
                mIsGestureEnabled = true;
                break;
        }
    }


    /**
     * 播放状态改变
     *
     * @param playState -1播放错误
     *                  0播放未开始
     *                  1播放准备中
     *                  2播放准备就绪
     *                  3正在播放
     *                  4暂停播放
     *                  5播放完成
     *                  6正在缓冲
     *                  7缓冲完成
     */
    @Override
    public void setPlayState(int playState) {
        // The superclass handles the state first, before these views are updated.
        super.setPlayState(playState);
        switch (playState) {
            case 0:
                L.e("STATE_IDLE");
                hide();
                mMediaPlayer.setLock(false);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mCompleteContainer.setVisibility(View.GONE);
                mBottomProgress.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.VISIBLE);
                break;
            case 1:
                L.e("STATE_PREPARING");
                mCompleteContainer.setVisibility(View.GONE);
                mLoadingProgress.setVisibility(View.VISIBLE);
                hide();
                break;
            case 2:
                L.e("STATE_PREPARED");
                mBottomProgress.setVisibility(View.VISIBLE);
                break;
            case 3:
                L.e("STATE_PLAYING");
                post(mShowProgress);
                mStartPlayButton.setSelected(true);
                mLoadingProgress.setVisibility(View.GONE);
                mCompleteContainer.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                break;
            case 4:
                L.e("STATE_PAUSED");
                mStartPlayButton.setSelected(false);
                break;
            case 6:
                L.e("STATE_BUFFERING");
                mLoadingProgress.setVisibility(View.VISIBLE);
                hide();
                mThumb.setVisibility(View.GONE);
                mStartPlayButton.setSelected(mMediaPlayer.isPlaying());
                break;
            case 7:
                L.e("STATE_BUFFERED");
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                mStartPlayButton.setSelected(mMediaPlayer.isPlaying());
                break;
            case -1:
                L.e("STATE_ERROR");
                mLoadingProgress.setVisibility(View.GONE);
                mThumb.setVisibility(View.GONE);
                mBottomProgress.setVisibility(GONE);
                break;
            case 5:
                L.e("STATE_PLAYBACK_COMPLETED");
                hide();
                // Progress updates are stopped before the bar is zeroed, so the posted task cannot
                // fill it again after completion.
                removeCallbacks(mShowProgress);
                mThumb.setVisibility(View.VISIBLE);
                mCompleteContainer.setVisibility(View.VISIBLE);
                mBottomProgress.setVisibility(View.GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mMediaPlayer.setLock(false);
                break;
        }
    }

    @Override
    protected int setProgress() {

        // Returns 0 when there is no player. Otherwise it updates both progress levels and returns
        // the current position.
        if (mMediaPlayer == null) {
            return 0;
        }

        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        // Scales only when duration is positive, so it never divides by zero before the length is
        // known. With a bar maximum of 1000, position 30000 of duration 120000 gives 0.25 * 1000 =
        // 250.
        if (duration > 0) {
            long pos = (int) (1.0 * position / duration * mBottomProgress.getMax());
            mBottomProgress.setProgress((int) pos);
        }

        int percent = mMediaPlayer.getBufferedPercentage();
        // Below that, the percent is multiplied by 10, which fills the bar exactly when its
        // maximum is 1000. For example, 40 percent sets secondary progress to 400.
        if (percent >= 95) { //缓冲达95%以上时按全部缓冲显示
            mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
        } else {
            mBottomProgress.setSecondaryProgress(percent * 10);
        }

        return position;
    }

    /**
     * 手势滑动改变播放进度
     */
    @Override
    public void slideToChangePosition(float deltaX) {
        try {
            hide();
            mCenterView.setProVisibility(GONE);
            deltaX = -deltaX;
            int width = getMeasuredWidth();
            int duration = (int) mMediaPlayer.getDuration();
            if (duration < 0) {
                return;
            }
            int currentPosition = (int) mMediaPlayer.getCurrentPosition();
            // After the sign flip above, one swipe across the full measured width moves 120000 ms.
            // For example, width 1080 and negated deltaX 270 give 270 / 1080 * 120000 = 30000 ms
            // added to the current position. The result is then clamped to the range 0 to
            // duration.
            int position = (int) (deltaX / width * 120000 + currentPosition);
            if (position > duration) position = duration;
            if (position < 0) position = 0;
            // No seek happens here; the target is stored in mPosition and mNeedSeek is raised.
            mPosition = position;
            int progress = position * 1000 / duration;
            mNeedSeek = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void slideToChangeVolume(float deltaY) {

    }

    @Override
    protected void slideToChangeBrightness(float deltaY) {

    }

    public ImageView getThumb() {
        return mThumb;
    }


    @Override
    public void show() {
    }

    private void show(int timeout) {
    }

    @Override
    public void hide() {
    }

    @Override
    public boolean onBackPressed() {
        // In full screen, back only requests portrait orientation and consumes the event. With no
        // activity, or when not in full screen, the superclass decides.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) {
            return super.onBackPressed();
        }
        if (mMediaPlayer.isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onBackPressed();
        }
    }


    @Override
    public void changeVoice(boolean isMute) {
        // The icon is selected when sound is on, the inverse of isMute. The call is skipped if it
        // comes before initView has bound the view.
        if (voiceEnable != null) {
            voiceEnable.setSelected(!isMute);
        }
    }
}
