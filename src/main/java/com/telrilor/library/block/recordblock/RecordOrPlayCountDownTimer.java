/*
 * Drives two Android CountDownTimers over the same duration and reports to one listener: one ticks
 * about 360 times to give a percent, the other ticks each second to give elapsed milliseconds.
 * Both are started and cancelled together. On expiry each timer sends its final value and calls
 * finish, so the listener's finish runs once per timer.
 */
package com.telrilor.library.block.recordblock;

import android.os.CountDownTimer;

public class RecordOrPlayCountDownTimer {
    private RecordProgressTimer mProgress;  //录音进度显示
    private RecordTimeTimer timeTimer; //录音时长
    private CountDownTimerListener countDownTimerListener;

    public interface CountDownTimerListener {
        void updateProgress(int progress);

        void updateTime(long time);

        void finish();
    }

    RecordOrPlayCountDownTimer(long max, CountDownTimerListener timerListener) {
        countDownTimerListener = timerListener;
        // Tick interval is max / 360, e.g. 80000 ms gives 222 ms.
        mProgress = new RecordProgressTimer(max, max / 360);
        timeTimer = new RecordTimeTimer(max, 1000);
    }

    /**
     * 录音进度度显示
     */
    private class RecordProgressTimer extends CountDownTimer {
        private long total;

        RecordProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.total = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownTimerListener != null) {
                // Elapsed share as a percent, e.g. 20000 ms left of 80000 gives 75.
                countDownTimerListener.updateProgress((int) ((total - millisUntilFinished) * 100 / total));
            }
        }

        @Override
        public void onFinish() {
            if (countDownTimerListener != null) {
                countDownTimerListener.updateProgress(100);
                countDownTimerListener.finish();
            }
        }
    }

    private class RecordTimeTimer extends CountDownTimer {
        private long total;

        RecordTimeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.total = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (countDownTimerListener != null) {
                // Elapsed milliseconds, e.g. 79000 left of 80000 gives 1000.
                countDownTimerListener.updateTime(total - millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (countDownTimerListener != null) {
                countDownTimerListener.updateTime(total);
                countDownTimerListener.finish();
            }
        }
    }

    public void start() {
        if (mProgress != null && timeTimer != null) {
            timeTimer.start();
            mProgress.start();
        }
    }

    public void cancel() {
        if (mProgress != null && timeTimer != null) {
            timeTimer.cancel();
            mProgress.cancel();
        }
    }

    public void setCountDownTimerListener(CountDownTimerListener countDownTimerListener) {
        // Replacing the listener redirects callbacks from both timers, including any already
        // running.
        this.countDownTimerListener = countDownTimerListener;
    }
}
