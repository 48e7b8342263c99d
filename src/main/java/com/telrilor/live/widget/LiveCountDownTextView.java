/*
 * A text view that counts down a number of seconds once a second, formats what is left as
 * "剩余HH时mm分ss秒" (with the hours shown even when zero, or left out, as setIsShowComplete says)
 * and tells its listeners each tick and at the end. It knows where the digits stand in that text
 * (getTimeIndexes) so a caller can draw them larger. Its owner's lifecycle resumes and stops it.
 */
package com.telrilor.live.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LiveCountDownTextView extends AppCompatTextView implements LifecycleObserver {

    public interface OnCountDownTickListener {
        void onTick(long untilFinished, String formatTime, LiveCountDownTextView self);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private String normalText;
    private long beforeIndex;
    private boolean showComplete;
    private boolean showFormatTime;
    private OnCountDownTickListener tickListener;
    private OnCountDownFinishListener finishListener;
    private CountDownTimer timer;
    private final List<int[]> timeIndexes = new ArrayList<>();

    public LiveCountDownTextView(Context context) {
        super(context);
    }

    public LiveCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveCountDownTextView setNormalText(String normalText) {
        this.normalText = normalText;
        setText(normalText);
        return this;
    }

    public LiveCountDownTextView setBeforeIndex(long beforeIndex) {
        this.beforeIndex = beforeIndex;
        return this;
    }

    public LiveCountDownTextView setCountDownClickable(boolean clickable) {
        setClickable(clickable);
        return this;
    }

    public LiveCountDownTextView setIsShowComplete(boolean showComplete) {
        this.showComplete = showComplete;
        return this;
    }

    public LiveCountDownTextView setShowFormatTime(boolean showFormatTime) {
        this.showFormatTime = showFormatTime;
        return this;
    }

    public LiveCountDownTextView setOnCountDownTickListener(OnCountDownTickListener tickListener) {
        this.tickListener = tickListener;
        return this;
    }

    public LiveCountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    /**
     * Where the digits of the last formatted time stand: one {start, end} pair a number.
     */
    public List<int[]> getTimeIndexes() {
        return timeIndexes;
    }

    public void startCountDown(long seconds) {
        cancel();
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatTime = format(millisUntilFinished / 1000);
                if (tickListener != null) {
                    tickListener.onTick(millisUntilFinished, formatTime, LiveCountDownTextView.this);
                } else {
                    setText(formatTime);
                }
            }

            @Override
            public void onFinish() {
                if (finishListener != null) {
                    finishListener.onFinish();
                } else if (normalText != null) {
                    setText(normalText);
                }
            }
        }.start();
    }

    private String format(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (!showFormatTime) {
            return String.valueOf(seconds);
        }
        StringBuilder text = new StringBuilder("剩余");
        timeIndexes.clear();
        if (showComplete || hours > 0) {
            append(text, hours, "时");
        }
        append(text, minutes, "分");
        append(text, secs, "秒");
        return text.toString();
    }

    private void append(StringBuilder text, long value, String unit) {
        int start = text.length();
        text.append(String.format(Locale.ROOT, "%02d", value));
        timeIndexes.add(new int[]{start, text.length()});
        text.append(unit);
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        cancel();
    }
}
