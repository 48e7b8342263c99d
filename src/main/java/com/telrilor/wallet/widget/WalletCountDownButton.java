/*
 * Button that runs a countdown after start(): on each tick it shows the remaining seconds on the
 * countdown background, and when it finishes it re-enables itself and restores its normal text.
 * Duration, interval and both colours come from styled attributes, and isFinish() tells callers
 * whether a countdown is under way.
 */
package com.telrilor.wallet.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.telrilor.wallet.R;

/**
 * 带超时功能的按钮
 */

public class WalletCountDownButton extends Button {

    /**
     * The first tick sets this to false, and only onFinish sets it back to true; cancel() leaves
     * it unchanged.
     */
    private boolean isFinish = true;
    private long millisinfuture;//60S
    private long countdowninterva;//1S
    private int normalColor;
    private int countDownColor;
    private CountDownTimer countDownTimer;

    public WalletCountDownButton(Context context) {
        this(context, null);
    }

    public WalletCountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WalletCountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WalletCountDownButton, defStyleAttr, 0);
        // If the attributes are absent, the defaults are 60000 ms in total and 1000 ms between
        // ticks.
        millisinfuture = typedArray.getInt(R.styleable.WalletCountDownButton_millisinfuture,60 * 1000);
        countdowninterva = typedArray.getInt(R.styleable.WalletCountDownButton_countdowninterva,1 * 1000);
        normalColor = typedArray.getColor(R.styleable.WalletCountDownButton_normalColor, Color.WHITE);
        countDownColor = typedArray.getColor(R.styleable.WalletCountDownButton_countDownColor, Color.WHITE);
        typedArray.recycle();
        isFinish = true;
        setGravity(Gravity.CENTER);
        normalBackground();
        // The timer is built once from the values resolved above, and each call to start()
        // restarts this same instance.
        countDownTimer = new CountDownTimer(millisinfuture, countdowninterva) {// 60秒为总时间，1秒为间隔时间
            @Override
            public void onTick(long millisUntilFinished) {
                isFinish = false;
                // Subtracting one shifts the displayed number down: with 59990 ms left,
                // round(59.99) gives 60, so the text shows 59.
                setText("（" + (Math.round(millisUntilFinished / 1000.0) - 1) + "s后可重新发送）");
                setBackgroundColor(countDownColor);
            }

            @Override
            public void onFinish() {
                isFinish = true;
                setEnabled(true);
                normalBackground();
            }
        };
    }

    private void normalBackground(){
        setText("获取验证码");
        setBackgroundColor(normalColor);
    }

    public boolean isFinish() {
        return isFinish;
    }

    /**
     * 取消
     */
    public void cancel(){
        // This re-enables the button, but the countdown text and background stay as they were,
        // because cancelling does not call onFinish.
        this.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 开始
     */
    public void start(){
        this.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }


}
