/*
 * Countdown that disables a TextView and shows the seconds left, then re-enables it with a retry
 * label when time runs out.
 */
package com.telrilor.app.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
    private TextView checking;

    public TimeCount(long millisInFuture, long countDownInterval, TextView checking) {
        super(millisInFuture, countDownInterval);
        this.checking = checking;
    }

    @Override
    public void onFinish() {
        checking.setText("重新验证");
        checking.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        checking.setClickable(false);
        // Integer division floors, so 59,400 ms shows "59秒 (60秒)"; the "(60秒)" part is fixed text.
        checking.setText((millisUntilFinished / 1000) + "秒 (60秒)");
    }
}
