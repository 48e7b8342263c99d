/*
 * Drives one title TextView from a store status. setStatus first cancels any running countdown,
 * then either hides the text, shows a fixed broadcast message, or starts a per-second countdown
 * that ends on that message. The timer is the only state kept between calls, and releaseTime
 * cancels it.
 */
package com.telrilor.takeout2.homepager2.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 门店状态处理类
 *
 */

public class StoreStatusHelper {
    //正常
    public static final int STATUS_NONE = 0;
    //门店关店
    public static final int STATUS_CLOSE = 1;
    //门店临近打烊
    public static final int STATUS_NEAR_CLOSE = 2;

    private TextView mTitleTxt;
    /**
     * Holds the running countdown, if there is one; it is set to null once released.
     */
    private CountDownTimer countDownTimer;

    public StoreStatusHelper(TextView textView) {
        this.mTitleTxt = textView;
    }

    /**
     * 设置状态
     *
     * @param status 状态值
     * @param time   倒计时时间
     * @param broad  播报
     */
    public void setStatus(int status, long time, String broad) {
        try {
            releaseTime();
            if (mTitleTxt == null) {
                return;
            }
            // Made visible up front so the close and near-close cases show; the none case and
            // unknown values hide it again.
            mTitleTxt.setVisibility(View.VISIBLE);
            switch (status) {
                case STATUS_NONE:
                    mTitleTxt.setVisibility(View.GONE);
                    break;
                case STATUS_CLOSE:
                    mTitleTxt.setText(broad);
                    break;
                case STATUS_NEAR_CLOSE:
                    downCount(time, broad);
                    break;
                default:
                    mTitleTxt.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 倒计时
     *
     * @param time   倒计时时间
     * @param broad  播报
     */
    private void downCount(long time, String broad) {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            // A zero duration starts no timer and writes no text, so the view keeps whatever it
            // showed before while it stays visible.
            if (time == 0) {
                return;
            }
            if (mTitleTxt == null) {
                return;
            }

            // Ticks every 1000 ms for the given duration. Each tick prints the minutes left, whole
            // hours counted in, and the seconds, so 125000 ms shows 02:05, and onFinish replaces the
            // countdown with the broadcast text.
            countDownTimer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTitleTxt == null) {
                        return;
                    }
                    mTitleTxt.setText(String.format("距离本店打烊还剩%s，快点下单哦～", String.format("%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60)));
                }

                @Override
                public void onFinish() {
                    mTitleTxt.setText(broad);
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 释放倒计时器
     */
    public void releaseTime() {
        // Cancelling stops any further onTick and onFinish calls; when there is no timer, this
        // does nothing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
