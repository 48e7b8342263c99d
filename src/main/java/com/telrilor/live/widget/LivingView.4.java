/*
 * Drives the overlay of a live-room screen from a LiveRoomBean. initExtend reads the room's
 * status, notice, marquee, product, like, comment and lucky-draw fields, then shows or hides the
 * matching views and asks the presenter for data it must fetch. When the room has status "15" and
 * a video address, loadVideo attaches a PlayLayoutView and links a play button and seek bar to
 * player events, and stringForTime formats millisecond positions. Several CountDownTimers hide
 * views after a delay. onDestroy cancels those timers, removes pending runnables and releases the
 * players, so the host must call it when it goes away.
 */
package com.telrilor.live.widget;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.video.manager.AudioPlayerManagerExo;
import com.telrilor.live.LiveActivity;
import com.telrilor.live.R;
import com.telrilor.live.bean.LiveRoomBean;
import com.telrilor.live.dailog.LiveInputDialog;
import com.telrilor.live.dailog.LiveUserDialogFragment;
import com.telrilor.live.presenter.LiveingPresenterImp;
import com.telrilor.live.presenter.view.ILivingView;
import com.telrilor.live.utils.LiveCountDownTextViewUtils;
import com.telrilor.live.widget.view.LiveTopProductView;
import com.telrilor.live.widget.view.PlayLayoutView;
import com.tencent.rtmp.ITXLivePlayListener;

import java.io.Serializable;
import java.util.Formatter;
import java.util.Locale;

/**
 * Besides its own views, it receives clicks, messages from the input dialog, presenter callbacks
 * through ILivingView and follow callbacks. activity, liveRoomBean and liveingPresenterImp are
 * dereferenced without checks, so they must be set before initExtend runs.
 */
public class LivingView extends RelativeLayout implements View.OnClickListener, Serializable , LiveInputDialog.SendMessage , ILivingView, LiveUserDialogFragment.FollowLiver {
    private LiveActivity activity;

    private ImageView leftggImage;
    private ImageView rightggImage;
    private ImageView topggImage;
    private LinearLayout pmLayout;
    private LiveMarqueeTextView liveMarqueeTextView;
    private LiveTopProductView sendProductLayout;
    private TextView ediText;
    private LinearLayout luckImage;
    private ImageView ivLuckType;
    public LiveRoomBean liveRoomBean;
    /**
     * Set from liveLuckDraw.endTime and used as the length in milliseconds of drowImagetimer. It
     * is reset to 0 when that timer finishes.
     */
    private long jionDrowTime;
    /**
     * Parsed from liveLuckDraw.time. A positive value starts initTimer; zero or less requests the
     * draw record instead.
     */
    private int drowLuckTime = 0;
    CountDownTimer drowImagetimer;
    private RelativeLayout mcLayout;
    private TextView rateText;
    public PlayLayoutView videoPlayView;
    public PlayLayoutView blackLightPlayView;
    private ViewGroup sbLayout;
    private SeekBar seekBar;
    private TextView playTime;
    private TextView videoTime;
    private ImageView playImage;
    /**
     * mFormatBuilder and mFormatter are only created in loadVideo, so stringForTime can run only
     * after loadVideo has run.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. onDestroy removes
     * mScrollRunnable from it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Becomes true only when the room itself has comments turned off, not when the user is banned.
     */
    private boolean roomNoChat = false;

    private Runnable mScrollRunnable;
    private Runnable mAudioRunnable;
    private LiveingPresenterImp liveingPresenterImp;

    private boolean isShowPrizeDialog;
    private String prizeNum;
    private CountDownTimer pmTimerPush;
    private String commentslLuckyDrawText;
    private String LuckyDrawType;
    private ImageView dzImage;
    private LinearLayout noLiveLayout;
    private LiveCountDownTextView liveCountDownTextView;

    private ImageView liveBgImage;
    private ImageView mhImage;
    private CheckBox txCheck;
    private LinearLayout noliverLyaout;
    private LinearLayout liner_black_live;

    /**
     * A one-shot 60-second timer whose ticks do nothing. When it finishes it hides the
     * recommended-product layout.
     */
    private CountDownTimer sendProductTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            sendProductLayout.setVisibility(GONE);
            sendProductTimer.cancel();
        }
    };

    /**
     * A one-shot 5-second timer that hides the hint text when it finishes.
     */
    private CountDownTimer hintTextTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            hintText.setVisibility(GONE);
            hintTextTimer.cancel();
        }
    };

    public void initExtend() {
        // Status "15" shows the reminder checkbox and the countdown layout. Any other status
        // decides the background and placeholder views from streamStatus.
        if ("15".equals(liveRoomBean.status)) {
            // An isRemind of "0" checks the box. Any other value, including null, leaves it
            // unchecked with the other label.
            if ("0".equals(liveRoomBean.isRemind)) {
                txCheck.setChecked(true);
                txCheck.setText("开播提醒");
            } else {
                txCheck.setChecked(false);
                txCheck.setText("取消提醒");
            }

            noLiveLayout.setVisibility(VISIBLE);
            // On each tick the listener resets the text size to 20 and rebuilds the text, drawing
            // the time digits at 26dp through getMixedText.
            liveCountDownTextView.setBeforeIndex(0)
                    .setCountDownClickable(false)
                    .setIsShowComplete(true)
                    .setShowFormatTime(true)
                    .setOnCountDownTickListener(new LiveCountDownTextView.OnCountDownTickListener() {
                        @Override
                        public void onTick(long millisUntilFinished, String formatTime, LiveCountDownTextView view) {
                            view.setTextSize(20);
                            CharSequence charSequence = LiveCountDownTextViewUtils.getMixedText(formatTime, view.getTimeIndexes(), DensityUtils.dip2px(getContext(), 26));
                            view.setText(charSequence);
                        }
                    })
                    .setOnCountDownFinishListener(new LiveCountDownTextView.OnCountDownFinishListener() {
                        @Override
                        public void onFinish() {

                        }
                    });

            // A negative timeStamp shows fixed text instead of a countdown. Otherwise timeStamp /
            // 1000 is passed, so a timeStamp of 90000 starts a countdown of 90.
            if (liveRoomBean.timeStamp < 0) {
                liveCountDownTextView.setText("主播正在赶来的路上");
            } else {
                liveCountDownTextView.startCountDown(liveRoomBean.timeStamp / 1000);

            }


            // Recorded video is loaded only in the status "15" branch, and only when an address is
            // present.
            if (!TextUtils.isEmpty(liveRoomBean.videoAddress)) {
                loadVideo();
            }

        }else{
            // A streamStatus of "1" shows the background, mask and no-anchor layouts. Any other
            // value hides them, but noliverLyaout is left as it was.
            if ("1".equals(liveRoomBean.streamStatus)) {
                liveBgImage.setVisibility(VISIBLE);
                mcLayout.setVisibility(VISIBLE);
                mhImage.setVisibility(VISIBLE);
                noliverLyaout.setVisibility(VISIBLE);
                noLiveLayout.setVisibility(GONE);
            } else {
                liveBgImage.setVisibility(GONE);
                noLiveLayout.setVisibility(GONE);
                mhImage.setVisibility(GONE);
                mcLayout.setVisibility(GONE);
            }


        }



        //海报
        if (liveRoomBean.liveNotice != null && liveRoomBean.liveNotice.size() > 0) {
            // Each notice goes to the left, right or top image according to templateType "0", "1"
            // or "2". Other types are skipped, and a slot with no matching notice keeps its
            // current visibility.
            for (LiveRoomBean.LiveNotice liveNotice : liveRoomBean.liveNotice) {
                if ("0".equals(liveNotice.templateType)) {
                    //左
                    leftggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, leftggImage);

                } else if ("1".equals(liveNotice.templateType)) {
                    //右
                    rightggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, rightggImage);
                } else if ("2".equals(liveNotice.templateType)) {
                    //顶
                    topggImage.setVisibility(VISIBLE);
                    GlideUtil.load(activity, liveNotice.pic, topggImage);
                }
            }
        } else {
            leftggImage.setVisibility(GONE);
            rightggImage.setVisibility(GONE);
            topggImage.setVisibility(GONE);
        }

        //跑马灯
        if (liveRoomBean.liveLanternInfo != null && !TextUtils.isEmpty(liveRoomBean.liveLanternInfo.content)) {
            liveMarqueeTextView.setText(liveRoomBean.liveLanternInfo.content);
            pmLayout.setVisibility(VISIBLE);
            liveMarqueeTextView.setVisibility(VISIBLE);
            pmTimer.start();
        }

        //商品推荐
        if (liveRoomBean.liveProductInfo != null && "1".equals(liveRoomBean.liveProductInfo.isTop)) {
            liveingPresenterImp.getTop(liveRoomBean.number, getStoreCode("107U"));
        } else {
            sendProductLayout.setVisibility(GONE);
        }

        //喜欢
        if (liveRoomBean != null) {
            // A room already liked disables the like image.
            if ("1".equals(liveRoomBean.isLike)) {
                dzImage.setEnabled(false);
            }
        }


        //关闭评论
        if (!"0".equals(liveRoomBean.isComment)) {
            ediText.setText("主播已关闭评论");
            ediText.setEnabled(false);
            roomNoChat = true;
        } else {
            if (!"0".equals(liveRoomBean.isBanned)) {
                ediText.setText("您已被禁言");
                ediText.setEnabled(false);
            }
        }

        //抽奖
        initLuckyDrawInfo();
        initOperating();
    }

    /**
     * Looks up the seek-bar views, then reuses the player or creates one and attaches it to
     * fl_live_video. It builds the time formatter, wires the play button and seek bar, starts
     * playback and installs the event listener.
     */
    private void loadVideo() {
        sbLayout = (ViewGroup) findViewById(R.id.sb_layout);
        seekBar = (SeekBar) findViewById(R.id.sb);
        playTime = (TextView) findViewById(R.id.playing_time);
        videoTime = (TextView) findViewById(R.id.viedo_time);
        playImage = (ImageView) findViewById(R.id.play_image);
        if (videoPlayView == null) {
            videoPlayView = new PlayLayoutView(activity);
        }
        videoPlayView.addParent((ViewGroup) findViewById(R.id.fl_live_video));

        videoPlayView.setVisibility(VISIBLE);

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The icon shows the action the next tap will perform: after pausing it shows the replay
        // icon, and after resuming the stop icon.
        playImage.setOnClickListener(v -> {
            if (videoPlayView.isPlaying()) {
                videoPlayView.pause();
                playImage.setImageResource(R.drawable.live_icon_replay_live_play);
            } else {
                videoPlayView.resume();
                playImage.setImageResource(R.drawable.live_icon_live_stop);

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {
                // Every progress change refreshes the elapsed-time text and hides loading, whether
                // it comes from a user drag or a player event.
                playTime.setText(stringForTime(seekBar1.getProgress()));
                hideLoading();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar1) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar1) {
                if (videoPlayView != null) {
                    // The seek happens only when the drag ends. The millisecond progress is turned
                    // into seconds, so 65000 seeks to 65.
                    videoPlayView.seek(seekBar1.getProgress() / 1000);
                }
            }
        });

        rateText = (TextView) findViewById(R.id.rate_text);
        rateText.setOnClickListener(this);
        videoPlayView.startPlay(liveRoomBean.videoAddress, 3);
        videoPlayView.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // The player reports the duration in seconds, and the bar works in milliseconds. A
                // duration of 125 sets the max to 125000, shows "02:05" and resets the progress.
                // Any event without a positive duration shows loading.
                if (param.getInt("EVT_PLAY_DURATION") > 0) {
                    seekBar.setMax(param.getInt("EVT_PLAY_DURATION") * 1000);
                    videoTime.setText(stringForTime(param.getInt("EVT_PLAY_DURATION") * 1000));
                    seekBar.setProgress(0);
                } else {
                    showLoading();
                }

                if (param.getInt("EVT_PLAY_PROGRESS") > 0) {
                    // A positive progress moves the bar and hides the loading shown just above in
                    // the same callback.
                    seekBar.setProgress(param.getInt("EVT_PLAY_PROGRESS") * 1000);
                    hideLoading();

                    // Reached the end: rewind to the start
                    if (param.getInt("EVT_PLAY_PROGRESS") * 1000 == seekBar.getMax()) {
                        videoPlayView.seek(0);
                        seekBar.setProgress(0);
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });

    }

    /**
     * Whole seconds are split into hours, minutes and seconds, and partial seconds are dropped.
     * 3725000 gives 1:02:05. 65000 has no hours and gives 01:05.
     */
    public String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The Formatter appends to the shared builder, so clearing it first stops earlier results
        // from piling up in the returned string.
        mFormatBuilder.setLength(0);

        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }


    /**
     * Loading display is handed to the hosting activity.
     */
    private void showLoading() {
        activity.showLoading();
    }

    private void hideLoading() {
        activity.hideLoading();
    }


    /**
     * Removes pending runnables first so none runs against released players. It then releases
     * audio, stops and drops both video views, and cancels every timer.
     */
    public void onDestroy() {
        if (mHandler!=null&&mScrollRunnable!=null){
            mHandler.removeCallbacks(mScrollRunnable);
        }
        if (liner_black_live!=null&&mAudioRunnable!=null){
            liner_black_live.removeCallbacks(mAudioRunnable);
        }

        // Releases the shared ExoPlayer-based audio manager through its singleton.
        AudioPlayerManagerExo.getInstance().release();
        // sbLayout is only assigned in loadVideo, so this step runs only when recorded video was
        // loaded.
        if (sbLayout != null) {
            sbLayout.setVisibility(GONE);
            playImage.setImageResource(R.drawable.live_icon_live_stop);

        }

        // stopPlay comes before onDestroy. Nulling the field afterwards makes later null checks
        // treat the player as gone.
        if (videoPlayView != null) {
            videoPlayView.stopPlay(true);
            videoPlayView.onDestroy();
            videoPlayView.setVisibility(GONE);
            videoPlayView = null;
        }

        if (blackLightPlayView != null) {
            blackLightPlayView.onDestroy();
            blackLightPlayView.setVisibility(GONE);
            blackLightPlayView = null;
        }
        // Kept in its own try so a failure here cannot skip the timer cancellation below.
        try {
            liveCountDownTextView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            comeUserTimer.cancel();
            hintTextTimer.cancel();
            sendProductTimer.cancel();
            sendProductTimer.cancel();
            // pmTimerPush is nulled after cancelling so a repeated call does not cancel it again.
            if (pmTimerPush != null) {
                pmTimerPush.cancel();
                pmTimerPush = null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the lucky-draw entry and its icon, with a distinct icon for type "2". It records the
     * keyword, type and prize number, then chooses a countdown or a record request from time. A
     * second timer hides the entry after endTime.
     */
    public void initLuckyDrawInfo() {
        if (liveRoomBean.liveLuckDraw != null) {
            if (!TextUtils.isEmpty(liveRoomBean.liveLuckDraw.keyword)) {
                commentslLuckyDrawText = liveRoomBean.liveLuckDraw.keyword;
            }
            if (!TextUtils.isEmpty(liveRoomBean.liveLuckDraw.type)) {
                LuckyDrawType = liveRoomBean.liveLuckDraw.type;
            }
            luckImage.setVisibility(VISIBLE);

            if ("2".equals(liveRoomBean.liveLuckDraw.type)) {
                ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift_2);
            } else {
                ivLuckType.setImageResource(R.drawable.live_icon_lottery_gift);
            }
            prizeNum = liveRoomBean.liveLuckDraw.number;
            // A non-numeric time makes parseInt throw, and a missing time takes the else branch.
            // In both cases the entry is hidden.
            if (liveRoomBean.liveLuckDraw != null && !TextUtils.isEmpty(liveRoomBean.liveLuckDraw.time)) {
                try {
                    drowLuckTime = Integer.parseInt(liveRoomBean.liveLuckDraw.time);
                    if (drowLuckTime > 0) {
                        initTimer();
                    } else {
                        isShowPrizeDialog = false;
                        // isShowPrizeDialog is cleared before the record request for prizeNum.
                        liveingPresenterImp.getDrowRecord(prizeNum);
                    }
                } catch (Exception e) {
                    luckImage.setVisibility(GONE);
                }
            } else {
                luckImage.setVisibility(GONE);
            }

            // This runs even when the entry was hidden above. An endTime of 30000 hides the entry
            // after 30 seconds and resets jionDrowTime to 0.
            jionDrowTime = liveRoomBean.liveLuckDraw.endTime;
            if (jionDrowTime > 0) {
                drowImagetimer = new CountDownTimer(jionDrowTime, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        luckImage.setVisibility(GONE);
                        jionDrowTime = 0;
                    }
                }.start();
            }

        } else {
            // A room without a lucky draw keeps the entry hidden and leaves the draw fields
            // unchanged.
            luckImage.setVisibility(GONE);
            return;
        }
    }

}
