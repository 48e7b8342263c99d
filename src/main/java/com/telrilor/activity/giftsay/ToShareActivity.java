/*
 * Lets the user write a gift message as text or record a voice clip, then share it with a cover
 * image. On start it reads the order and card codes from the intent, asks the presenter for cover
 * data, and shows the returned cover in a horizontal list. A press-and-hold on the speak area
 * drives the status field through recording, finished, playing and paused. AudioManagerBlock
 * records and MediaManager plays back. On send, a recorded file is uploaded first and its returned
 * URL is passed to toInitShare; otherwise only the text is sent. The presenter's share info then
 * opens the share panel.
 */
package com.telrilor.activity.giftsay;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.telrilor.activity.R;
import com.telrilor.library.view.widget.NameLengthFilter;
import com.telrilor.activity.view.GiftScrollView;
import com.telrilor.activity.view.RecordAudioLayout;
import com.telrilor.library.block.recordblock.AudioManagerBlock;
import com.telrilor.library.block.recordblock.MediaManager;
import com.telrilor.library.block.recordblock.RecordStatusUpdateListener;
import com.telrilor.library.commons.bean.product.ECardShareDetails;
import com.telrilor.library.commons.bean.share.ShareBean;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.common.CommonActivity2;
import com.telrilor.library.commons.service.ShareService;
import com.telrilor.library.commons.service.impl.ShareCallBackImpl;
import com.telrilor.library.proxy.ViewClickProxy;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.PhoneUtils;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.view.widget.RoundAngleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the presenter's view, the cover list's click target, the recorder's status listener and
 * the player's completion listener, so all these callbacks meet in the shared status field.
 */
public class ToShareActivity extends CommonActivity2 implements ShareGiftApi.shareGiftV, ChooseGiftCoverAdapter.OnCoverClick, RecordStatusUpdateListener, MediaPlayer.OnCompletionListener {

    /**
     * These six values are the only ones status takes; handleButtonStatus is the one place that
     * assigns it, and the touch listener branches on it.
     */
    private static final int STATUS_IDLE = 0;//可以录音
    private static final int STATUS_RECORDING = 1;//正在录音
    private static final int STATUS_RECORDING_FINISH = 2;//录音完成(可播放或录音)
    private static final int STATUS_RECORD_PLAYING = 3;//播放(或录音)中可停止播放(或停止录音)
    private static final int STATUS_RECORD_PLAY_PAUSE = 4;//播放(或录音)暂停
    private static final int STATUS_RECORD_PLAY_FINISH = 5;//播放(或录音)完成(可播放或录音)

    private int status = STATUS_IDLE;
    /**
     * Used both by the input filter on the text box and by the "count/100" counter, so the two
     * always agree.
     */
    private static final int MAX_LENGTH = 100;//最大长度（字）

    private ImageView ivGiftCover;  //卡片封面
    private RecyclerView rvGiftCover;  //广告卡封面列表
    private RoundAngleImageView ivPhoto;
    private EditText et_share_content;
    private TextView tv_count;
    private GiftScrollView scrollView;
    private LinearLayout ll_choose, ll_share_text, llRecordPlay;
    private ImageView ivChoose, iv_play_bg;
    private RelativeLayout rlForm;
    private TextView tvChooseText, tvToShare, mTvRecordTime, mTvTextInfo, mTvRerecord;
    private String shareText = "";
    private long mStart;
    private ChooseGiftCoverAdapter chooseGiftCoverAdapter;
    private RecordAudioLayout mRlSpeak;
    private ShareGiftP mPresenter;

    /**
     * True means voice mode, with the record form visible; false means text-only mode. The
     * ll_choose click flips it, and onClick reads it to decide what sending requires.
     */
    private boolean flag = true;
    private String orderCode = "";
    private String cardCode = "";
    /**
     * Set only after a successful upload; it is cleared when switching to text mode so an old clip
     * is not attached.
     */
    private String audioUrl;

    /**
     * The cover whose picture URL goes into the share request; it stays null until initAdData gets
     * data, and toInitShare refuses to share without it.
     */
    private ECardShareDetails gift_talk; //广告卡封面

    private AudioManagerBlock mAudioManager;

    private ImageView mIvLeft, mIvRight, mIvStatus;
    private MediaManager mMediaManager;

    @Override
    public int bindLayout() {
        return R.layout.activity_to_share;
    }

    @Override
    public void initView(Activity activity) {
        setTitleText("写下你的心里话");
        // Either extra may be absent and stay null; both values are passed unchanged to the cover
        // query and the share request.
        orderCode = getIntent().getStringExtra("ORDERCODE");
        cardCode = getIntent().getStringExtra("CARDCODE");

        ivGiftCover = findViewById(R.id.iv_gift_cover);
        rvGiftCover = findViewById(R.id.rv_gift_cover);
        ivPhoto = findViewById(R.id.iv_photo);
        rlForm = findViewById(R.id.rl_form);
        ll_share_text = findViewById(R.id.ll_share_text);
        et_share_content = findViewById(R.id.et_share_content);
        tv_count = findViewById(R.id.tv_count);
        ll_choose = findViewById(R.id.ll_choose);
        ivChoose = findViewById(R.id.iv_choose);
        tvChooseText = findViewById(R.id.tv_choose_text);
        tvToShare = findViewById(R.id.tv_to_share);
        mRlSpeak = findViewById(R.id.rl_speak);
        scrollView = findViewById(R.id.scrollView);
        llRecordPlay = findViewById(R.id.ll_record_play);

        mIvLeft = findViewById(R.id.iv_left);
        mIvRight = findViewById(R.id.iv_right);
        mTvRecordTime = findViewById(R.id.tv_record_time);
        mTvTextInfo = findViewById(R.id.tv_text_info);
        iv_play_bg = findViewById(R.id.iv_play_bg);
        mIvStatus = findViewById(R.id.iv_status);
        mTvRerecord = findViewById(R.id.tv_rerecord);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局方式为横向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Adds a 3dp gap between covers, converted to pixels for this screen's density.
        rvGiftCover.addItemDecoration(new SpacesItemDecoration(DensityUtils.dip2px(this, 3)));
        rvGiftCover.setLayoutManager(linearLayoutManager);

        // The avatar is loaded only when a user is logged in and has a head picture URL; otherwise
        // the layout's default image stays.
        if (GlobalUser.INSTANCE.getUserInfo() != null && !TextUtils.isEmpty(GlobalUser.INSTANCE.getUserInfo().headPicUrl)) {
            GlideUtil.load(this, GlobalUser.INSTANCE.getUserInfo().headPicUrl, ivPhoto);
        }

        Glide.with(this).load(R.drawable.activity_record_left)
                .into(mIvLeft);

        Glide.with(this).load(R.drawable.activity_record_right)
                .into(mIvRight);

        // Keeps the two record animations still until recording or playback starts. If the GIFs
        // are not yet set on the views, toogleGif swallows the failure.
        toogleGif(true);

        // The recorder writes into an "lyf" folder inside the app cache directory;
        // getCurrentFilePath later points at the file inside it.
        mAudioManager = AudioManagerBlock.getInstance(getCacheDir().getAbsolutePath() + File.separator + "lyf");
        mMediaManager = MediaManager.getInstance();
        initValue();
        initListener();
    }

    private void initValue() {
        //显示默认文字
        et_share_content.setText(getString(R.string.gift_say_text));
        // The counter is filled here by hand because the default text is set before the
        // TextWatcher is attached, so that watcher does not fire for it.
        int count = et_share_content.getText().toString().length();
        tv_count.setText(count + "/" + MAX_LENGTH);
    }

    private void initListener() {
        ll_choose.setOnClickListener(this);
        tvToShare.setOnClickListener(new ViewClickProxy(this));
        mAudioManager.setRecordStatusUpdateListener(this);
        // Re-record stops any playback first, then deletes the recorded file so getCurrentFilePath
        // no longer marks a clip as present, and returns to idle.
        mTvRerecord.setOnClickListener(view -> {
            //重新录音
            if (status == STATUS_RECORD_PLAYING) {
                if (mMediaManager != null) {
                    mMediaManager.pause();
                }
            }

            mAudioManager.delete();
            //空闲状态
            handleButtonStatus(STATUS_IDLE);
            audioUrl = "";
        });
        // Always consumes events except the first press without permission, so the speak area
        // handles the whole gesture itself.
        mRlSpeak.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Press time is kept so ACTION_MOVE can require a 300 ms hold before recording
                    // starts.
                    mStart = System.currentTimeMillis();
                    //获取语音权限
                    return checkPermissionRecordAudio();

                case MotionEvent.ACTION_UP:
                    // A release acts as a tap whose meaning depends on status: stop recording,
                    // pause, resume, or play from the start. In idle it does nothing.
                    switch (status) {
                        case STATUS_RECORD_PLAYING:
                            //播放中点击
                            mMediaManager.pause();
                            //保留取消按钮停止播放
                            handleButtonStatus(STATUS_RECORD_PLAY_PAUSE);
                            break;

                        case STATUS_RECORDING:
                            //录音中点击
                            mAudioManager.stop();
                            // Resets the ring progress to zero. The status only moves on when the
                            // recorder later reports isEffective.
                            recordingProgressUpdate(0, false);
                            break;

                        case STATUS_RECORD_PLAY_PAUSE:
                            //暂停播放
                            mMediaManager.resume();
                            //保留取消按钮停止播放
                            handleButtonStatus(STATUS_RECORD_PLAYING);
                            break;

                        case STATUS_RECORDING_FINISH:
                            //播放
                        case STATUS_RECORD_PLAY_FINISH:
                            // Both finished states play the current file from its start, with this
                            // activity as the completion listener that moves to PLAY_FINISH; the
                            // playing state is set first, so a file that fails to play ends it.
                            //保留取消按钮停止播放
                            handleButtonStatus(STATUS_RECORD_PLAYING);
                            mMediaManager.play(mAudioManager.getCurrentFilePath(), this);
                            break;
                    }



                    return true;


                case MotionEvent.ACTION_MOVE:
                    // Recording starts only on a move event more than 300 ms after the press, and
                    // only from idle. For example, a move at 350 ms while idle prepares the
                    // recorder, and any later moves return early because status is now RECORDING.
                    if (System.currentTimeMillis() - mStart > 300) {
                        //录音判断
                        if (status != STATUS_IDLE) {
                            return true;
                        }
                        mAudioManager.prepareAudio();
                        //开始录音
                        handleButtonStatus(STATUS_RECORDING);
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture, for example one taken over by a parent view, stops the
                    // recorder so it is not left running.
                    mAudioManager.stop();
                    break;
            }

            return true;
        });

        et_share_content.setFilters(new InputFilter[]{new NameLengthFilter(MAX_LENGTH, "字数已经超出限制了哦～")});
        et_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-reads the whole field rather than using the edit's count, so the display is
                // the full length after the filter has applied MAX_LENGTH.
                int count = et_share_content.getText().toString().length();
                tv_count.setText(String.format(Locale.CHINA, "%d/%d", count, MAX_LENGTH));
            }
        });

    }

    @Override
    public void initData(Context context) {
        // The presenter is created once and reused, so a repeated initData call does not make a
        // second one.
        if (mPresenter == null) {
            mPresenter = getPresenter(ShareGiftP.class);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("cardCode", cardCode);
        // The result comes back through initAdData, which is what makes sharing possible by
        // setting gift_talk.
        mPresenter.queryPresentYcard(params);
    }

    @Override
    public void initAdData(ECardShareDetails adData) {
        if (adData != null) {
            // Only a single cover is ever listed. It is marked chosen and stored in gift_talk, so
            // the share uses this picture with no user action.
            GlideUtil.load(this, adData.getPictureUrl(), ivGiftCover);
            adData.isChoose = true;
            gift_talk = adData;
            ArrayList<ECardShareDetails> data = new ArrayList<>();
            data.add(adData);
            chooseGiftCoverAdapter = new ChooseGiftCoverAdapter(data);
            chooseGiftCoverAdapter.setOnCoverClick(this);
            rvGiftCover.setAdapter(chooseGiftCoverAdapter);
        }
    }

    @Override
    public void updateFileSuccess(String url) {
        tvToShare.setText("亲手送TA");
        // The uploaded clip's URL is stored before building the request, because toInitShare reads
        // audioUrl.
        audioUrl = url;
        toInitShare();
    }

    /**
     * Builds the share request from the cover, the optional audio URL and the current text. Empty
     * or null audio and text are sent as empty strings, never as null.
     */
    private void toInitShare() {
        try {
            // Without cover data there is no image URL to share, so the user is told sharing
            // failed and nothing is sent.
            if (gift_talk == null) {
                ToastLibUtils.show("分享失败");
                return;
            }
            shareText = et_share_content.getText().toString();

            Map<String, String> map = new HashMap<>();
            map.put("giftImgUrl", gift_talk.getPictureUrl());
            map.put("giftAudioUrl", TextUtils.isEmpty(audioUrl) ? "" : audioUrl);
            map.put("giftText", !TextUtils.isEmpty(shareText) ? shareText : "");
            // A fixed value sent with every request from this screen.
            map.put("giftType", "9");
            map.put("orderCode", orderCode);
            map.put("cardCode", cardCode);

            // The presenter answers through initShareInfo, which opens the share panel.
            mPresenter.toShareGift(this, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateFileFaile(boolean result, String msg) {
        // Restores the send label that onClick changed to the uploading text, and shows the server
        // message. Appending an empty string turns a null msg into "null" rather than throwing.
        tvToShare.setText("亲手送TA");
        ToastLibUtils.show(msg + "");
    }

    @Override
    public void initShareInfo(ShareBean shareBean) {
        tvToShare.setText("亲手送TA");
        if (shareBean != null) {
            // The share service is looked up by ARouter path at call time. The panel reports each
            // platform's result only as a toast.
            ShareService navigation = (ShareService) ARouter.getInstance().build("/share/ShareServiceImpl").navigation();
            navigation.showShare(this, shareBean, new ShareCallBackImpl() {
                @Override
                public void shareResult(String platform, boolean result, String message) {
                    ToastLibUtils.show(message);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_to_share) {
            //分享
            if (flag) {
                if (mAudioManager == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mAudioManager.getCurrentFilePath())) {
                    //有语音，语音文件上传
                    tvToShare.setText("上传中...");
                    mPresenter.uploadFile(mAudioManager.getCurrentFilePath());
                } else if (!TextUtils.isEmpty(et_share_content.getText())) {
                    //没有语音只有文字，直接提交
                    toInitShare();
                } else {
                    ToastLibUtils.show("请输入语音或文字");
                }
            } else {
                // In text mode a recording is never uploaded; the switch into this mode has
                // already deleted it and cleared audioUrl.
                if (!TextUtils.isEmpty(et_share_content.getText())) {
                    toInitShare();
                } else {
                    ToastLibUtils.show("请输入文字");
                }
            }
        } else if (view.getId() == R.id.ll_choose) {
            // Hides the keyboard before changing layouts, so the text field does not keep focus
            // over the hidden form.
            closeInput(tvChooseText);
            flag = !flag;
            // The icon and label show the mode the user can switch to, not the current one: voice
            // mode offers "发文字".
            if (flag) {
                ivChoose.setImageResource(R.drawable.gift_icon_txt);
                tvChooseText.setText("发文字");
                rlForm.setVisibility(View.VISIBLE);
                ll_share_text.setVisibility(View.GONE);
            } else {
                ivChoose.setImageResource(R.drawable.gift_icon_speak);
                tvChooseText.setText("发语音");
                rlForm.setVisibility(View.GONE);
                ll_share_text.setVisibility(View.VISIBLE);

                // Leaving voice mode stops playback, deletes the clip and resets to idle, so
                // switching back starts with an empty recorder.
                if (status == STATUS_RECORD_PLAYING) {
                    if (mMediaManager != null) {
                        mMediaManager.pause();
                    }
                }

                mAudioManager.delete();
                //空闲状态
                handleButtonStatus(STATUS_IDLE);

                audioUrl = "";
            }
        }
    }

    @Override
    public void myClick(String id, int poi) {

    }


    /**
     * 权限判断
     */
    private boolean checkPermissionRecordAudio() {
        // Returns true only when the permission is already granted. Otherwise it starts the
        // request and returns false, so the user must press again after granting.
        if (checkPermissionsIsGranted(Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            requestRxPermissionsEach(R.string.string_audio_content, permission -> {
                if (permission.granted) {
                    ToastLibUtils.show("请长按录音");
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    // When denied and the system will no longer show its rationale, the user is
                    // sent to the app's permission settings instead.
                    PhoneUtils.gotoPermissionSetting(this, R.string.string_audio_content);
                } else {
                    ToastLibUtils.show("请长按录音");
                }
            }, Manifest.permission.RECORD_AUDIO);
            return false;
        }
    }

    /**
     * 控制按钮状态
     */
    private void handleButtonStatus(int status) {
        // Interception and animation are reset on every change, so only RECORDING and PLAYING turn
        // them back on. Any other state is left with both off.
        scrollView.setNoteNeedIntercept(false);
        this.status = status;
        toogleGif(true);
        switch (this.status) {
            case STATUS_IDLE:
                //停止动画
                iv_play_bg.setVisibility(View.GONE);
                mTvRerecord.setVisibility(View.GONE);
                //空闲状态
                mRlSpeak.changeModel(1);
                mIvStatus.setImageResource(R.drawable.gift_icon_speaking);
                mTvTextInfo.setVisibility(View.VISIBLE);
                llRecordPlay.setVisibility(View.INVISIBLE);

                break;


            case STATUS_RECORDING:
                //开启动画
                //正在录音
                iv_play_bg.setVisibility(View.GONE);
                mTvRerecord.setVisibility(View.GONE);
                // Turned on only while recording, in the same call that sets RECORDING; every
                // other state clears it.
                scrollView.setNoteNeedIntercept(true);
                toogleGif(false);
                mRlSpeak.changeModel(2);
                mIvStatus.setImageResource(R.drawable.gift_icon_speaking_hold);
                mTvTextInfo.setVisibility(View.INVISIBLE);
                llRecordPlay.setVisibility(View.VISIBLE);

                break;

            // The three finished or paused states differ only in status, which decides whether the
            // next release plays from the start or resumes.
            case STATUS_RECORDING_FINISH:
                //点击播放
                //录音结束
                iv_play_bg.setVisibility(View.VISIBLE);
                mTvRerecord.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.gift_icon_play);

                break;

            case STATUS_RECORD_PLAYING:
                //重新播放动画
                //播放中
                iv_play_bg.setVisibility(View.VISIBLE);
                toogleGif(false);
                mTvRerecord.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.gift_icon_stop);

                break;

            case STATUS_RECORD_PLAY_PAUSE:
                //暂停播放
                iv_play_bg.setVisibility(View.VISIBLE);
                mTvRerecord.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.gift_icon_play);

                break;

            case STATUS_RECORD_PLAY_FINISH:
                //播放结束
                iv_play_bg.setVisibility(View.VISIBLE);
                mTvRerecord.setVisibility(View.VISIBLE);
                mIvStatus.setImageResource(R.drawable.gift_icon_play);
                break;
        }


    }

    /**
     * 开启或停止动画
     *
     * @param stop true 停止，false 开启
     */
    private void toogleGif(boolean stop) {

        try {

            // Both views must hold GifDrawables for this to act. Otherwise the cast, or the call
            // on a null drawable, throws and is caught, making the call a no-op.
            GifDrawable mGifLeft = (GifDrawable) mIvLeft.getDrawable();
            GifDrawable mGifRight = (GifDrawable) mIvRight.getDrawable();
            if (stop) {
                mGifLeft.stop();
                mGifRight.stop();
            } else {
                mGifLeft.start();
                mGifRight.start();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private double progress = 0;

    @Override
    public void recordingProgressUpdate(int progress1, boolean complete) {
        // Forwards only the progress value; complete is ignored, since the state change comes
        // through isEffective.
        mRlSpeak.updateProgress(progress1);
        LogUtilsLib.i("ToShareActivity===", progress1 + "");
    }

    @Override
    public void recordingTimeUpdate(long time) {

        //转换为 分:秒 显示
        mTvRecordTime.setText(getCountDownBySecond(time));
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback that ends by itself moves to PLAY_FINISH, so the next tap plays from the start
        // again.
        handleButtonStatus(STATUS_RECORD_PLAY_FINISH);
    }

    @Override
    public void isEffective(boolean effective) {
        // The recorder's verdict on the finished recording decides the next state. An invalid clip
        // returns to idle so a new recording can start.
        if (effective) {
            handleButtonStatus(STATUS_RECORDING_FINISH);
        } else {
            //无效内容动画初始化
            handleButtonStatus(STATUS_IDLE);
        }
    }

    /**
     * 设置倒计时
     *
     * @param time 毫秒
     * @return 分:秒
     */
    private String getCountDownBySecond(long time) {

        //单位是毫秒
        long totalTime = time;
        // The products fit in int: a day is 86,400,000 ms, below the int limit.
        long oneDayTime = 24 * 60 * 60 * 1000;
        long oneHourTime = 60 * 60 * 1000;
        long oneMinuteTime = 60 * 1000;
        long day = 0;
        long hour = 0;
        long min = 0;
        long second = 0;
        // day is the whole-day part of the time in milliseconds. hour becomes the remainder below
        // one hour, min the whole minutes of that, and second the leftover seconds. For example,
        // 75,000 ms gives min 1 and second 15, so "01:15". For 3,700,000 ms the full hour is
        // dropped, leaving 100,000 ms, shown as "01:40".
        day = (totalTime / oneDayTime) * oneDayTime;
        hour = totalTime - (totalTime - day) / oneHourTime * oneHourTime;
        min = (hour - day) / oneMinuteTime;
        second = (hour - oneMinuteTime * min - day) / 1000;

        // Pads single digits with a leading zero, so 5 minutes 3 seconds reads "05:03".
        String min1 = (min < 10 ? "0" : "") + min;
        String second1 = (second < 10 ? "0" : "") + second;

        return min1 + ":" + second1;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //停止动画
        toogleGif(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //语音暂停播放
        if (mMediaManager != null && mMediaManager.isPlaying() && status == STATUS_RECORD_PLAYING) {
            mMediaManager.pause();

            handleButtonStatus(STATUS_RECORD_PLAY_PAUSE);
        }
    }

    private void closeInput(View v) {
        InputMethodManager InputM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (InputM != null) {
            InputM.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaManager != null) {
            // The player is released first, then the recorded file is deleted and the recorder
            // released, so no clip is left in the cache after the screen closes.
            mMediaManager.release();
        }
        if (mAudioManager != null) {
            mAudioManager.delete();
            mAudioManager.release();
        }
    }

    @Override
    public void onNetStart(String flag, String msg) {
        // The spinner is shown for the upload and cover-query requests, keyed by the flag strings
        // the presenter passes.
        if ("uploadFile".equals(flag) || "getAdData".equals(flag)) {
            showLoading();
        }
    }

    @Override
    public void onNetError(String flag, String msg) {
        super.onNetError(flag, msg);
    }

    @Override
    public void onNetFinish(String flag, String msg) {
        // The spinner is hidden when the share request or the cover query finishes.
        if ("shareing".equals(flag) || "getAdData".equals(flag)) {
            hideLoading();
        }
    }
}
