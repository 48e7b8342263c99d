/*
 * Drives a single store-status TextView in one of three ways: it hides the view, shows a fixed
 * closed message, or runs a countdown that ticks once a second and then falls back to that
 * message. setStatus always cancels any running timer before acting. Calling releaseTime stops
 * further timer writes to the view.
 */
package com.telrilor.takeout2.homepager.helper;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 描述：店铺倒计时
 */
public class StoreStatusHelper {
    /**
     * These are the status codes for setStatus. Any other value is handled the same way as
     * STATUS_NONE.
     */
    public static final int STATUS_CLOSE = 1;
    public static final int STATUS_NEAR_CLOSE = 2;
    public static final int STATUS_NONE = 0;
    /**
     * At most one timer is held at a time. setStatus, downCount and releaseTime each cancel or
     * replace it.
     */
    private CountDownTimer countDownTimer;
    private TextView mTitleTxt;
    public StoreStatusHelper(TextView storeTxt) {
        this.mTitleTxt = storeTxt;
    }

    /**
     * 设置对应状态
     */
    public void setStatus(int status,long duration,String allInfo) {
        try {
            //释放倒计时
            releaseTime();
            // This check comes after the release, so even a missing view still stops an old timer.
            if (mTitleTxt == null) {
                return;
            }
            mTitleTxt.setVisibility(View.VISIBLE);
            switch (status) {
                case StoreStatusHelper.STATUS_NEAR_CLOSE: {
                    // Here duration is the time left in milliseconds, and allInfo replaces the
                    // countdown once that time runs out.
                    downCount(duration,allInfo);
                    break;
                }
                case StoreStatusHelper.STATUS_CLOSE: {
                    mTitleTxt.setText(allInfo);
                    break;
                }
                case StoreStatusHelper.STATUS_NONE: {
                    mTitleTxt.setVisibility(View.GONE);
                    break;
                }
                default:{
                    mTitleTxt.setVisibility(View.GONE);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启倒计时
     */
    private void downCount(long duration,final String allInfo){
        try {
            // 首先取消之前倒计时
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // A zero duration starts no timer and leaves the view visible with whatever text it
            // already had.
            if (duration==0) {
                return;
            }
            if (mTitleTxt == null) {
                return;
            }
            // Minutes and seconds left are printed, with whole hours counted into the minutes. For
            // example, 125000 ms shows as 02:05 in any time zone.
            // Fires every 1000 ms, counting down from duration. CountDownTimer posts its callbacks
            // on the looper of the thread that created it.
            countDownTimer = new CountDownTimer(duration, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (mTitleTxt == null) {
                        return;
                    }
                    mTitleTxt.setText(String.format("距离本店打烊还剩%s，快点下单哦～", String.format("%02d:%02d", millisUntilFinished / 60000, (millisUntilFinished / 1000) % 60)));
                }

                @Override
                public void onFinish() {
                    // When time runs out, the same fixed message that STATUS_CLOSE would show
                    // takes the countdown's place.
                    mTitleTxt.setText(allInfo);
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放时间
     */
    public void releaseTime() {
        // Setting the field to null after cancel makes repeated calls no-ops.
        if (countDownTimer!=null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
