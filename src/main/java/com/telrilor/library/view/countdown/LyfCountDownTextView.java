/*
 * Shows a countdown that ticks once per second on the main thread. setCountTime stores the
 * remaining time and the moment it was measured. onAttachedToWindow subtracts the time elapsed
 * since that moment and starts the ticks. Each tick removes a second, redraws the text between the
 * left and right strings and reschedules itself, until the finish callback fires. Detaching, or
 * calling stop(), cancels pending ticks.
 */
package com.telrilor.library.view.countdown;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.telrilor.library.utils.DateTimeUtils;
import com.telrilor.library.utils.LogUtilsLib;

/**
 * 类功能：倒计时文本控件
 *
 */
public class LyfCountDownTextView extends AppCompatTextView {
    /**
     * True while ticks are running; set on attach when time remains and cleared by stop().
     */
    public boolean isDownTime = false;
    private long leftTime;
    /**
     * Milliseconds, compared against System.currentTimeMillis().
     */
    private long initTime;
    String leftText = "";
    String rightText = "";

    /**
     * Remaining milliseconds, recomputed on each attach and lowered by 1000 per tick; getTime
     * returns it.
     */
    private long countTime;
    public LyfCountDownTextView(Context context) {
        super(context);
    }

    public LyfCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LyfCountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    CountCallBack countCallBack;

    public void setLeftText(String leftText){
        this.leftText = leftText;
    }

    public void setRightText(String rightText){
        this.rightText = rightText;
    }

    /**
     * 设置倒计时
     *
     * @param timeCount 倒计时
     * @param start     开始时间
     */
    public void setCountTime(long timeCount, long start) {
        this.initTime = start;
        this.leftTime = timeCount;
    }

    public void stop(){
        mHandler.removeMessages(COUNT_SECOND);
        isDownTime = false;
    }

    public long getTime(){
        return countTime;
    }

    public interface CountCallBack {
        void finish();
    }

    public void setCountFinishCallBack(CountCallBack countCallBack) {
        this.countCallBack = countCallBack;
    }

    public static final int COUNT_SECOND = 1;
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == COUNT_SECOND){
                // The first tick is sent with no delay, so 5000 ms shows 4000 at once, then 3000,
                // 2000 and 1000. The tick that finds 1000 fires finish without showing zero.
                if(countTime > 1000){
                    countTime = countTime - 1000;
                    String time = (leftText==null?"":leftText) + DateTimeUtils.formatTime3(countTime) + (rightText==null?"":rightText);
                    setText(time);
                    mHandler.sendEmptyMessageDelayed(COUNT_SECOND,1000);
                }else {
                    if(countCallBack!=null){
                        countCallBack.finish();
                    }
                    stop();
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtilsLib.i("test1111-->>","onAttachedToWindow");

        // Cancels any earlier ticks so two chains never run at once.
        stop();

        long now = System.currentTimeMillis();
        // 60000 ms left, measured 10000 ms ago, gives 50000. A passed deadline clamps to 0, so no
        // tick starts and finish is not called.
        countTime = Math.max(this.leftTime - (now - this.initTime),0);
        if(countTime > 0){
            mHandler.sendEmptyMessage(COUNT_SECOND);
            isDownTime = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtilsLib.e("test1111-->>","onDetachedFromWindow");
        stop();
    }

}
