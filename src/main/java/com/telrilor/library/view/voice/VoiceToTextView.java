/*
 * A full-screen overlay for press-and-hold voice input. An external touch source forwards events
 * to responseTouchEvent: pressing starts recording, a 60-second countdown and the entry
 * animations. Dragging moves a status field between the middle, left and right zones, which
 * restyles the hint views. Lifting sends the voice, cancels it, or starts text conversion, based
 * on the zone under the finger. Conversion switches the overlay to a result layout that is filled
 * in later by setTextResult or setTextResultError. Every outcome reaches the host through the
 * single VoiceOprCallback, which may be null and is checked before each call.
 */
package com.telrilor.library.view.voice;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrilor.library.R;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.utils.LogUtilsLib;
import com.telrilor.library.utils.ToastLibUtils;
import com.telrilor.library.utils.VibrationUtils;
import com.telrilor.library.view.widget.IconFontTextView;
import com.qmuiteam.qmui.util.QMUIColorHelper;
import com.qmuiteam.qmui.util.QMUIDirection;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;

import java.io.File;

/**
 * 按住录音：可取消、发送语音或转为文字
 */
public class VoiceToTextView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = "VoiceToTextView";

    /**
     * Child views looked up in initView from the inflated layout; they are non-null once any
     * constructor has returned.
     */
    VoiceWaveView vwv_view;
    VoiceRecordButton vrb_view;
    TextView tv_send_voice_hint;
    EditText et_text;
    TextView tv_time_out;
    View v_left_area;
    View v_right_area;
    ImageView iv_close;
    ImageView iv_transform;
    TextView tv_left_hint;
    TextView tv_right_hint;

    /**
     * Shared state machine: doMoveAction moves it among INIT, LEFT and RIGHT while the finger is
     * down, doUpAction sets LOADING, and setTextResult or setTextResultError set RESULT or ERROR.
     * changeToResultStatus, onClick and the countdown all branch on it.
     */
    private VoiceViewStatus currentVoiceViewStatus = VoiceViewStatus.INIT;

    /**
     * Hit areas for the cancel and convert zones, filled in onSizeChanged from the children's
     * width and bottom edge in this view's own coordinates, and tested against raw touch
     * coordinates.
     */
    private RectF rectFLeftView = new RectF();
    private RectF rectFRightView = new RectF();
    private TextView tv_result_touch_hint;
    /**
     * Set by the host through setAudioFile and setAudioFileTime, and passed unchanged to
     * sendVoice(File, long) when the send-original button is clicked.
     */
    private File audioFile;
    private long audioFileTime;

    public VoiceToTextView(Context context) {
        super(context);
        initView();
    }

    public VoiceToTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceToTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Handles the three buttons of the result layout, which initView registers with this listener.
     */
    @Override
    public void onClick(View v) {
        if (v == tv_result_cancel) {
            if (voiceOprCallback != null) {
                voiceOprCallback.cancel();
            }
        } else if (v == tv_result_send_origin) {
            if (voiceOprCallback != null) {
                voiceOprCallback.sendVoice(audioFile, audioFileTime);
            }
        } else if (v == fl_result_transform) {
            // The convert button does nothing while recognition is pending or has failed, so only
            // a RESULT text can be sent.
            if (currentVoiceViewStatus == VoiceViewStatus.ERROR) {
                return;
            }
            if (currentVoiceViewStatus == VoiceViewStatus.LOADING) {
                return;
            }
            if (voiceOprCallback != null) {
                // Sends the current contents of the text field, so any edits made in RESULT state
                // are included.
                voiceOprCallback.sendTextMsg(et_text.getText().toString());
            }
        }
    }

    /**
     * Every constructor calls this once. It builds the countdown, inflates the layout, binds the
     * views and starts the dot animation.
     */
    private void initView() {
        setBackgroundColor(0xCC000000);
        // Runs for at most 60 seconds with one tick per second, and is started on each
        // ACTION_DOWN. Both doUpAction and changeToResultStatus cancel it, so onFinish only fires
        // when the finger is still held at the limit.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The warning appears only in the last ten seconds. For example, a tick with 7400
                // ms left shows "7S'后将停止录音" (integer division 7400 / 1000 = 7), while 15000 ms
                // left hides the label and clears it.
                if (millisUntilFinished <= 10 * 1000) {
                    tv_time_out.setVisibility(View.VISIBLE);
                    tv_time_out.setText(String.format("%dS'后将停止录音", millisUntilFinished / 1000));
                } else {
                    tv_time_out.setVisibility(View.GONE);
                    tv_time_out.setText(null);
                }
            }

            @Override
            public void onFinish() {
                // At the time limit, the zone the finger is over decides the outcome, as if it
                // were lifted there. LOADING, RESULT and ERROR are not handled, so nothing happens
                // in those states.
                timeLimitReached = true;
                if (currentVoiceViewStatus == VoiceViewStatus.INIT) {
                    if (voiceOprCallback != null) {
                        voiceOprCallback.sendVoice();
                    }
                } else if (currentVoiceViewStatus == VoiceViewStatus.LEFT) {
                    if (voiceOprCallback != null) {
                        voiceOprCallback.cancel();
                    }
                } else if (currentVoiceViewStatus == VoiceViewStatus.RIGHT) {
                    if (voiceOprCallback != null) {
                        voiceOprCallback.startTransform();
                    }
                    currentVoiceViewStatus = VoiceViewStatus.LOADING;
                    changeToResultStatus();
                }
            }
        };
        // Inflated with a null parent and then added, so the layout becomes this FrameLayout's
        // only child view.
        addView(View.inflate(getContext(), R.layout.lib_voice_to_text_view, null));
        vwv_view = findViewById(R.id.vwv_view);
        vrb_view = findViewById(R.id.vrb_view);
        tv_send_voice_hint = findViewById(R.id.tv_send_voice_hint);
        et_text = findViewById(R.id.et_text);
        tv_time_out = findViewById(R.id.tv_time_out);

        v_left_area = findViewById(R.id.v_left_area);
        v_right_area = findViewById(R.id.v_right_area);
        iv_close = findViewById(R.id.iv_close);
        iv_transform = findViewById(R.id.iv_transform);
        tv_left_hint = findViewById(R.id.tv_left_hint);
        tv_right_hint = findViewById(R.id.tv_right_hint);

        tv_result_touch_hint = findViewById(R.id.tv_result_touch_hint);
        tv_result_cancel = findViewById(R.id.tv_result_cancel);
        tv_result_send_origin = findViewById(R.id.tv_result_send_origin);
        fl_result_transform = findViewById(R.id.fl_result_transform);
        iv_result_check = findViewById(R.id.iv_result_check);
        pb_result_transform = findViewById(R.id.pb_result_transform);
        tv_result_cancel.setOnClickListener(this);
        tv_result_send_origin.setOnClickListener(this);
        fl_result_transform.setOnClickListener(this);
        // Pushes the text field below the status bar, because the overlay covers the whole screen.
        // The cast assumes the field sits inside a ConstraintLayout.
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) et_text.getLayoutParams();
        constraintLayoutParams.topMargin = QMUIStatusBarHelper.getStatusbarHeight(getContext());
        et_text.setLayoutParams(constraintLayoutParams);
        // View.post queues the runnable until the view is attached, so startTextLoading runs when
        // getHandler() can return a handler.
        post(new Runnable() {
            @Override
            public void run() {
                startTextLoading();
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the rectangles are read after the children are laid out at the new size.
        // Before that, getBottom and getMeasuredWidth may still hold old values.
        v_left_area.post(new Runnable() {
            @Override
            public void run() {
                rectFLeftView.top = 0;
                rectFLeftView.left = 0;
                rectFLeftView.bottom = v_left_area.getBottom();
                rectFLeftView.right = v_left_area.getMeasuredWidth();
            }
        });

        v_right_area.post(new Runnable() {
            @Override
            public void run() {
                rectFRightView.top = 0;
                // The right rectangle is pinned to the right edge: with w = 1080 and a zone 300 px
                // wide, it spans 780 to 1080.
                rectFRightView.left = w - v_right_area.getMeasuredWidth();
                rectFRightView.bottom = v_right_area.getBottom();
                rectFRightView.right = w;
            }
        });

    }

    /**
     * Entry point for gestures captured elsewhere. ACTION_CANCEL is treated like ACTION_UP, so an
     * interrupted gesture still settles the recording by the current zone.
     */
    public void responseTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //响应开始按下
                downTime = System.currentTimeMillis();
                timeLimitReached = false;
                if (voiceOprCallback != null) {
                    voiceOprCallback.startRecord();
                }
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
                initEntryAnim();
                break;
            case MotionEvent.ACTION_MOVE:
                doMoveAction(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                doUpAction(motionEvent);
                break;
        }
    }

    /**
     * Vibrates for 100 ms and slides the record button and both side zones up from the bottom over
     * 200 ms. The listener callbacks are empty, so nothing is chained after the slide.
     */
    private void initEntryAnim() {
        VibrationUtils.vibrate(100);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        QMUIViewHelper.slideIn(vrb_view, 200, listener, true, QMUIDirection.BOTTOM_TO_TOP);
        QMUIViewHelper.slideIn(v_left_area, 200, listener, true, QMUIDirection.BOTTOM_TO_TOP);
        QMUIViewHelper.slideIn(v_right_area, 200, listener, true, QMUIDirection.BOTTOM_TO_TOP);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The outlines are drawn after the children, so they sit on top of them. A new 5 px stroke
        // Paint is created on every draw.
        super.dispatchDraw(canvas);
        Paint paint = new Paint();
        paint.setColor(0xFF0000);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(rectFLeftView, paint);
        canvas.drawRect(rectFRightView, paint);
    }

    /**
     * Time of the last ACTION_DOWN in milliseconds; zero until the first press.
     */
    long downTime = 0;

    /**
     * Set when the countdown reaches its limit, so the later release does not settle the
     * recording a second time. Cleared on each ACTION_DOWN.
     */
    private boolean timeLimitReached = false;

    /**
     * Stops the countdown and hides its label on every release, including releases that happen
     * after the overlay has left the recording states.
     */
    private void doUpAction(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tv_time_out.setVisibility(View.GONE);
        if (timeLimitReached) {
            return;
        }
        // Only the three recording states respond. Once conversion has started, a release changes
        // nothing.
        if (currentVoiceViewStatus == VoiceViewStatus.INIT || currentVoiceViewStatus == VoiceViewStatus.LEFT || currentVoiceViewStatus == VoiceViewStatus.RIGHT) {
            // The cancel zone has no minimum duration, so an instant drag to the left still
            // cancels without a toast.
            if (rectFLeftView.contains(x, y)) {
                //取消
                if (voiceOprCallback != null) {
                    voiceOprCallback.cancel();
                }
            } else if (rectFRightView.contains(x, y)) {
                //转为文字
                if ((System.currentTimeMillis() - downTime) < 1000) {
                    ToastLibUtils.showCustom(getContext(), R.drawable.qmui_icon_notify_info, "说话时间过短");
                    if (voiceOprCallback != null) {
                        voiceOprCallback.cancel();
                    }
                    return;
                }
                if (voiceOprCallback != null) {
                    voiceOprCallback.startTransform();
                }
                // The status must be LOADING before changeToResultStatus runs, because that method
                // chooses its branch from the status.
                currentVoiceViewStatus = VoiceViewStatus.LOADING;
                changeToResultStatus();
            } else {
                //正常发送
                if ((System.currentTimeMillis() - downTime) < 1000) {
                    ToastLibUtils.showCustom(getContext(), R.drawable.qmui_icon_notify_info, "说话时间过短");
                    if (voiceOprCallback != null) {
                        voiceOprCallback.cancel();
                    }
                    return;
                }
                if (voiceOprCallback != null) {
                    voiceOprCallback.sendVoice();
                }
            }
        }
    }

    /**
     * Result-layout controls: cancel, send the original audio, and confirm the converted text. The
     * confirm button shows either the check icon or the progress bar, depending on the state.
     */
    private TextView tv_result_cancel;
    private TextView tv_result_send_origin;
    private FrameLayout fl_result_transform;
    private IconFontTextView iv_result_check;
    private ProgressBar pb_result_transform;

    /**
     * Hides all recording views, stops their animations and shows the result layout. It is called
     * for LOADING, RESULT and ERROR, each restyling the confirm button and text field.
     */
    private void changeToResultStatus() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        tv_result_cancel.setVisibility(View.VISIBLE);
        tv_result_send_origin.setVisibility(View.VISIBLE);
        fl_result_transform.setVisibility(View.VISIBLE);
        et_text.setVisibility(View.VISIBLE);
        tv_left_hint.setVisibility(View.GONE);
        tv_right_hint.setVisibility(View.GONE);
        tv_send_voice_hint.setVisibility(View.GONE);
        vrb_view.setVisibility(View.GONE);
        vwv_view.setVisibility(View.GONE);
        tv_time_out.setVisibility(View.GONE);
        v_right_area.clearAnimation();
        v_right_area.setVisibility(View.GONE);
        v_left_area.clearAnimation();
        v_left_area.setVisibility(View.GONE);
        iv_close.setVisibility(View.GONE);
        iv_transform.setVisibility(View.GONE);
        // While loading, the field stays disabled, so the dot animation cannot be edited over.
        if (currentVoiceViewStatus == VoiceViewStatus.LOADING) {
            iv_result_check.setVisibility(View.GONE);
            pb_result_transform.setVisibility(View.VISIBLE);
            et_text.setEnabled(false);
            fl_result_transform.setBackgroundResource(R.drawable.lib_voice_to_text_tran_bg_white);
        } else if (currentVoiceViewStatus == VoiceViewStatus.ERROR) {
            // Stops the dot runnable first, so it cannot overwrite the failure message on its next
            // tick.
            stopTextLoading();
            iv_result_check.setVisibility(View.VISIBLE);
            pb_result_transform.setVisibility(View.GONE);
            iv_result_check.setTextColor(getResources().getColor(R.color.c999999));
            et_text.setText("未识别到文字");
            et_text.setTextColor(getResources().getColor(R.color.WHITE));
            et_text.setGravity(Gravity.CENTER);
            et_text.setBackgroundResource(R.drawable.lib_red_color_pop_bg);
            et_text.setEnabled(false);
            fl_result_transform.setBackgroundResource(R.drawable.lib_voice_to_text_tran_bg_grey);
        } else if (currentVoiceViewStatus == VoiceViewStatus.RESULT) {
            stopTextLoading();
            iv_result_check.setVisibility(View.VISIBLE);
            pb_result_transform.setVisibility(View.GONE);
            tv_result_touch_hint.setVisibility(View.VISIBLE);
            iv_result_check.setTextColor(getResources().getColor(R.color.mainColor));
            et_text.setEnabled(true);
            fl_result_transform.setBackgroundResource(R.drawable.lib_voice_to_text_tran_bg_white);
            // The edit hint stays visible until the field first gains focus. A new listener is set
            // each time RESULT is entered.
            et_text.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        tv_result_touch_hint.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Maps the finger's raw position to a zone. Containment is checked left first, then right,
     * then the middle, so a point inside both rectangles counts as LEFT.
     */
    private void doMoveAction(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();
        float y = motionEvent.getRawY();
        if (currentVoiceViewStatus == VoiceViewStatus.INIT || currentVoiceViewStatus == VoiceViewStatus.LEFT || currentVoiceViewStatus == VoiceViewStatus.RIGHT) {
            if (rectFLeftView.contains(x, y)) {
                LogUtilsLib.i(TAG, "doMoveAction: LEFT");
                vrb_view.setFocus(false);
                // The select methods run only when the zone changes, before the status is updated.
                // Inside them, currentVoiceViewStatus still holds the previous zone, which tells
                // them which icon to animate back.
                if (currentVoiceViewStatus != VoiceViewStatus.LEFT) {
                    selectLeft();
                }
                currentVoiceViewStatus = VoiceViewStatus.LEFT;
            } else if (rectFRightView.contains(x, y)) {
                LogUtilsLib.i(TAG, "doMoveAction: RIGHT");
                vrb_view.setFocus(false);
                if (currentVoiceViewStatus != VoiceViewStatus.RIGHT) {
                    selectRight();
                }
                currentVoiceViewStatus = VoiceViewStatus.RIGHT;
            } else {
                LogUtilsLib.i(TAG, "doMoveAction: INIT");
                if (currentVoiceViewStatus != VoiceViewStatus.INIT) {
                    selectVoice();
                }
                currentVoiceViewStatus = VoiceViewStatus.INIT;
                vrb_view.setFocus(true);
            }
        }
    }

    /**
     * Highlights the cancel zone: the close icon goes from grey to white and scales 1 to 1.2. If
     * the finger came from the right zone, the convert icon and background are reverted.
     */
    private void selectLeft() {
        vwv_view.setVisibility(View.VISIBLE);
        tv_right_hint.setVisibility(GONE);
        et_text.setVisibility(GONE);
        tv_send_voice_hint.setVisibility(GONE);
        tv_left_hint.setVisibility(VISIBLE);
        vwv_view.setFocus(false);

        v_left_area.setBackgroundResource(R.drawable.lib_voice_cancel_un_l_select);
        startColorSizeAnim(0xff999999, 0xffffffff, 1
                , 1.2f, iv_close);
        if (currentVoiceViewStatus == VoiceViewStatus.RIGHT) {
            startColorSizeAnim(0xffffffff, 0xff999999, 1.2f, 1, iv_transform);
            v_right_area.setBackgroundResource(R.drawable.lib_voice_tran_un_r_normal);
        }
    }

    /**
     * Highlights the convert zone and shows the text field in place of the wave view. It undoes
     * the cancel highlight when coming from LEFT.
     */
    private void selectRight() {
        vwv_view.setVisibility(View.GONE);
        et_text.setVisibility(VISIBLE);
        tv_right_hint.setVisibility(VISIBLE);
        tv_send_voice_hint.setVisibility(GONE);
        tv_left_hint.setVisibility(GONE);

        // This placeholder can be replaced by the dot runnable, which writes to the same field on
        // its own schedule.
        et_text.setText("语音识别中…");
        v_right_area.setBackgroundResource(R.drawable.lib_voice_tran_un_r_select);
        startColorSizeAnim(0xff999999, 0xffffffff, 1
                , 1.2f, iv_transform);
        if (currentVoiceViewStatus == VoiceViewStatus.LEFT) {
            startColorSizeAnim(0xffffffff, 0xff999999, 1.2f, 1, iv_close);
            v_left_area.setBackgroundResource(R.drawable.lib_voice_cancel_un_l_normal);
        }
    }

    /**
     * Returns to the send-voice state. It reverts whichever side zone was active and restores the
     * wave view and the send hint.
     */
    private void selectVoice() {
        vwv_view.setFocus(true);
        vwv_view.setVisibility(View.VISIBLE);
        et_text.setVisibility(GONE);
        tv_send_voice_hint.setVisibility(VISIBLE);
        tv_left_hint.setVisibility(GONE);
        tv_right_hint.setVisibility(GONE);
        if (currentVoiceViewStatus == VoiceViewStatus.LEFT) {
            startColorSizeAnim(0xffffffff, 0xff999999, 1.2f, 1, iv_close);
            v_left_area.setBackgroundResource(R.drawable.lib_voice_cancel_un_l_normal);
        } else if (currentVoiceViewStatus == VoiceViewStatus.RIGHT) {
            startColorSizeAnim(0xffffffff, 0xff999999, 1.2f, 1, iv_transform);
            v_right_area.setBackgroundResource(R.drawable.lib_voice_tran_un_r_normal);
        }
    }

    /**
     * 颜色和大小的动画
     */
    private void startColorSizeAnim(int startColor, int enColor, float startValue, float endValue, final ImageView view) {
        // One 100 ms animator drives both scale and tint. Going from 1 to 1.2 with grey to white,
        // the midpoint (fraction 0.5) gives a scale of 1.1 and a colour halfway between 0xff999999
        // and white, computed by QMUIColorHelper.
        ValueAnimator colorAnim = ValueAnimator.ofFloat(startValue, endValue);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float len = (float) valueAnimator.getAnimatedValue();
                view.setScaleX(len);
                view.setScaleY(len);
                int color = QMUIColorHelper.computeColor(startColor, enColor, valueAnimator.getAnimatedFraction());
                view.setColorFilter(color);
            }
        });
        colorAnim.setDuration(100);
        colorAnim.start();
    }

    /**
     * Created in initView. Being non-null afterwards, the null checks around it always pass once
     * construction is done.
     */
    CountDownTimer countDownTimer;

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one leads to the ERROR layout. The
     * message is written before the switch, and the ERROR branch replaces the text itself.
     */
    public void setTextResult(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            et_text.setText(msg);
            currentVoiceViewStatus = VoiceViewStatus.RESULT;
        } else {
            currentVoiceViewStatus = VoiceViewStatus.ERROR;
        }
        changeToResultStatus();
    }

    /**
     * Used by the host when recognition fails. It has the same effect as setTextResult with an
     * empty string.
     */
    public void setTextResultError() {
        currentVoiceViewStatus = VoiceViewStatus.ERROR;
        changeToResultStatus();
    }

    /**
     * Forwards a volume sample from the recorder to the wave view.
     */
    public void setVoiceWave(int volume) {
        vwv_view.newRefreshElement(volume);
    }

    /**
     * Single listener; a later call to setVoiceOprCallback replaces the earlier one. Every call
     * site checks it for null.
     */
    private VoiceOprCallback voiceOprCallback;

    public void setVoiceOprCallback(VoiceOprCallback voiceOprCallback) {
        this.voiceOprCallback = voiceOprCallback;
    }

    public File getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(File audioFile) {
        this.audioFile = audioFile;
    }

    public long getAudioFileTime() {
        return audioFileTime;
    }

    public void setAudioFileTime(long audioFileTime) {
        this.audioFileTime = audioFileTime;
    }

    /**
     * The view reports events through this interface and never records or recognises audio itself.
     * sendVoice() is used for the live recording, and the two-argument form for a file supplied by
     * the host.
     */
    public interface VoiceOprCallback {
        void startRecord();

        void sendVoice();

        void sendVoice(File file, long audioFileTime);

        void startTransform();

        void sendTextMsg(String msg);

        void cancel();
    }

    /**
     * INIT, LEFT and RIGHT describe the zone under a held finger. LOADING, RESULT and ERROR
     * describe the converted-text layout.
     */
    public enum VoiceViewStatus {
        INIT, LEFT, RIGHT, LOADING, RESULT, ERROR
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling the timer and removing the pending dot runnable keeps either from touching
        // views after detachment.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (getHandler() != null) {
            getHandler().removeCallbacks(loadingRunable);
        }
    }


    /**
     * 根据键盘显示与否调整结果区域的布局
     *
     * @param showHide 键盘是否显示
     */
    public void showKeyBord(boolean showHide, int keyBordHeight) {
        // With the keyboard shown, the confirm button sits 24 dp from the bottom and the text
        // field is anchored 14 dp above it. When the keyboard is hidden, the button moves up to
        // 116 dp and the field returns to the center guideline. keyBordHeight is not read.
        if (showHide) {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) fl_result_transform.getLayoutParams();
            p.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 24);
            fl_result_transform.setLayoutParams(p);

            ConstraintLayout.LayoutParams p2 = (ConstraintLayout.LayoutParams) et_text.getLayoutParams();
            p2.bottomToTop = R.id.fl_result_transform;
            p2.bottomMargin = DensityUtils.dip2px(getContext(), 14);
            et_text.setLayoutParams(p2);
        } else {
            ConstraintLayout.LayoutParams p = (ConstraintLayout.LayoutParams) fl_result_transform.getLayoutParams();
            p.bottomMargin = QMUIDisplayHelper.dp2px(getContext(), 116);
            fl_result_transform.setLayoutParams(p);

            ConstraintLayout.LayoutParams p2 = (ConstraintLayout.LayoutParams) et_text.getLayoutParams();
            p2.bottomToTop = R.id.gl_center_line;
            p2.bottomMargin = 0;
            et_text.setLayoutParams(p2);
        }
    }

    /**
     * Cycle position of the dot animation, from 0 to 3. Zero tells startTextLoading to rebuild the
     * base text.
     */
    private int loadingDotCount = 0;
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * Each run adds a dot and reschedules itself through startTextLoading. From zero it shows one,
     * two, then three dots. On the fourth run the counter wraps to 0, and the base text is
     * restored straight away.
     */
    private Runnable loadingRunable = new Runnable() {
        @Override
        public void run() {
            stringBuilder.append(".");
            loadingDotCount++;
            if (loadingDotCount > 3) {
                loadingDotCount = 0;
            }
            et_text.setText(stringBuilder.toString());
            startTextLoading();
        }
    };

    /**
     * Posts the runnable 500 ms ahead, so one full cycle of base text plus three dots takes about
     * two seconds. Without a handler, nothing is scheduled and the loop stops.
     */
    private void startTextLoading() {
        if (loadingDotCount == 0) {
            stringBuilder.setLength(0);
            stringBuilder.append("语音识别中");
            et_text.setText(stringBuilder.toString());
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.postDelayed(loadingRunable, 500);
        }
    }

    private void stopTextLoading() {
        // The buffer is cleared only when the cycle is at zero. Otherwise it keeps its dots, and a
        // later start continues the count.
        if (loadingDotCount == 0) {
            stringBuilder.setLength(0);
        }
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(loadingRunable);
        }
    }

    /**
     * 消费触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true claims every touch that reaches the overlay, so views underneath do not
        // receive it.
        return true;
    }
}
