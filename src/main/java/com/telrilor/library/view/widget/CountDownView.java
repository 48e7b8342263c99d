/*
 * Shows a countdown as two-digit day, hour, minute and second fields inflated from
 * lib_detail_countdown, and ticks it down once a second. setTime fills the fields from a duration.
 * start() posts a message to a handler, which waits one second and then calls countDown() every
 * second. countDown() decrements the text fields themselves, borrowing from the next larger field
 * when one falls below zero. When every field is used up, it stops the handler and calls the
 * TimeOverListener. The displayed text is the only record of the remaining time, so the fields
 * must be filled before start().
 */
package com.telrilor.library.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrilor.library.R;

import java.lang.ref.WeakReference;

/**
 * 倒计时
 */
public class CountDownView extends LinearLayout {
    private final TextView tv_title;
    private TextView mTvDay, mTvHour, mTvMin, mTvSec;
    private TextView mTvDayTag, mTvHourTag, mTvMinTag, mTvSecTag;
    /**
     * Created with the view, so it posts to the looper of the thread that builds the view; message
     * 0 starts the one-second delay and message 1 is the per-second tick.
     */
    private final Handler mHandler = new MyHandler(this);
    private int mRestTime = 1;
    private boolean isRunning = false;
    /**
     * Weak reference to the object bound by setContext; while that object is still alive,
     * detaching the view does not stop the timer.
     */
    private WeakReference<Object> flag;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.lib_detail_countdown, this);

        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        mTvDay = (TextView) mView.findViewById(R.id.tv_day);
        mTvHour = (TextView) mView.findViewById(R.id.tv_hour);
        mTvMin = (TextView) mView.findViewById(R.id.tv_min);
        mTvSec = (TextView) mView.findViewById(R.id.tv_sec);

        mTvDayTag = (TextView) mView.findViewById(R.id.tv_day_tag);
        mTvHourTag = (TextView) mView.findViewById(R.id.tv_hour_tag);
        mTvMinTag = (TextView) mView.findViewById(R.id.tv_min_tag);
        mTvSecTag = (TextView) mView.findViewById(R.id.tv_sec_tag);
    }

    /**
     * Each call queues a new message 0 and so a new tick chain; stop() clears every pending
     * message.
     */
    public void start() {
        isRunning = true;
        mHandler.sendEmptyMessage(0);
    }

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every queued message, so no tick already
     * waiting in the queue runs after this.
     */
    public void stop() {
        isRunning = false;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops only when nothing is bound or the bound object has been collected, so a bound
        // timer keeps running while the view is off screen.
        if (flag == null || flag.get() == null)
            stop();
    }

    /**
     * 绑定接收该定时器绑定对象的弱引用
     */
    public void setContext(Object obj) {
        flag = new WeakReference<>(obj);
    }

    /**
     * 设置时间 ,前提是TextView中的内容为两位
     */
    public void setTime(long hour, long min, long sec) {
        // Out-of-range input is ignored and the fields keep their old text; hour has no upper
        // bound because whole days are split off below.
        if (min >= 60 || sec >= 60 || hour < 0 || min < 0 || sec < 0) {
            return;
        }
        // Example: hour 25 gives d = 1, shown as "01", and 25 % 24 = 1 hours, shown as "01"; 100
        // days or more print three digits.
        long d = hour / 24;
        if (d <= 0) {
            mTvDay.setText("00");
        } else if (d < 10) {
            mTvDay.setText("0" + String.valueOf(d));
        } else {
            mTvDay.setText(String.valueOf(d));
        }
        hour = hour % 24;
        if (hour < 10) {
            mTvHour.setText("0" + String.valueOf(hour));
        } else {
            mTvHour.setText(String.valueOf(hour));
        }
        if (min < 10) {
            mTvMin.setText("0" + String.valueOf(min));
        } else {
            mTvMin.setText(String.valueOf(min));
        }
        if (sec < 10) {
            mTvSec.setText("0" + String.valueOf(sec));
        } else {
            mTvSec.setText(String.valueOf(sec));
        }
    }

    public void setTime(long time) {
        setTime(null, time);
    }

    /**
     * 设置时间 ,前提是TextView中的内容为两位
     *
     * @param time 剩余时间
     */
    public void setTime(String tile, long time) {
        if (!TextUtils.isEmpty(tile)) {
            tv_title.setText(tile);
        }
        // A day is 86,400,000 ms; under that, days are hidden and seconds shown, and from a full
        // day on, seconds are hidden, though countDown still decrements them.
        if (time < 24 * 60 * 60 * 1000) {
            mTvDay.setVisibility(View.GONE);
            mTvDayTag.setVisibility(View.GONE);
            mTvSec.setVisibility(View.VISIBLE);
            mTvSecTag.setVisibility(View.VISIBLE);
        } else {
            mTvDay.setVisibility(View.VISIBLE);
            mTvDayTag.setVisibility(View.VISIBLE);
            mTvSec.setVisibility(View.GONE);
            mTvSecTag.setVisibility(View.GONE);
        }
        // Example: 90,061,000 ms is 90,061 s, giving min 1501 and sec 1, then hour 25 and min 1,
        // so the view shows 01 day, 01 hour, 01 min with seconds hidden; fractions of a second are
        // dropped by the integer division.
        time = time / 1000;
        long sec = time, min = 0, hour = 0;
        if (time >= 60) {
            min = time / 60;
            sec = time % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        setTime(hour, min, sec);
    }

    /**
     * A null or empty endText keeps the current title; isHide true hides every digit and unit
     * field at once, false shows them all.
     */
    public void setEndText(boolean isHide, String endText) {
        if (!TextUtils.isEmpty(endText)) {
            tv_title.setText(endText);
        }
        mTvDay.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvDayTag.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvHour.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvHourTag.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvMin.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvMinTag.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvSec.setVisibility(isHide ? GONE : View.VISIBLE);
        mTvSecTag.setVisibility(isHide ? GONE : View.VISIBLE);
    }

    private class MyHandler extends Handler {

        WeakReference<CountDownView> timerView;

        MyHandler(CountDownView view) {
            this.timerView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    sendEmptyMessageDelayed(1, 1000);
                    break;
                case 1:
                    // A bound object that has been collected stops the timer on this tick.
                    if (flag != null && flag.get() == null) {
                        stop();
                        break;
                    }
                    // The handler reaches the view through its weak reference and skips the
                    // decrement if the view has been collected.
                    CountDownView cdView = timerView.get();

                    if (cdView != null) {
                        cdView.countDown();
                    }

                    // Rescheduled after every tick while running, so ticks stay one second apart.
                    if (isRunning)
                        sendEmptyMessageDelayed(1, 1000);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Decrements the seconds, and each larger field is decremented only when the one below it
     * borrows. Example: 01:00:00 turns seconds and minutes to 59 and the hour to 00. When seconds,
     * minutes, hours and days all borrow, the countdown is over.
     */
    private void countDown() {
        if (isCarry4SMH(mTvSec)) {
            if (isCarry4SMH(mTvMin)) {
                if (isCarry4SMH(mTvHour)) {
                    if (isCarry4Day(mTvDay)) {// 时间到了
                        stop();
                        if (timeOverListener != null) {
                            timeOverListener.onTimeOver();
                        }
                    }
                }
            }
        }
    }

    /**
     * 秒 分 时 向前借位
     *
     * @return true：触发了向前一位借1作为本位的60的情况
     */
    private boolean isCarry4SMH(TextView txtView) {
        // The field must hold a decimal number, as setTime writes it; any other text makes
        // Integer.valueOf throw NumberFormatException inside the tick.
        int timer = Integer.valueOf(txtView.getText().toString()) - 1;
        if (timer < 0) { // 借位，本位置为最大值
            int max = (mTvHour == txtView) ? 23 : 59;
            if (mTvSec == txtView) {
                mRestTime = 0;
            }
            // Writing the top value (59, or 23 for hours) and returning true is how the borrow
            // reaches countDown, which then decrements the next field.
            if (!txtView.getText().equals(String.valueOf(max))) {
                txtView.setText(new StringBuilder().append(max).append("").toString());
            }
            return true;
        } else {
            // The text is rewritten unless it already equals the unpadded number, and values under
            // 10 get a leading zero to stay two digits.
            if (!txtView.getText().equals(String.valueOf(timer))) {
                if (timer < 10) {
                    txtView.setText("0" + String.valueOf(timer));
                } else {
                    txtView.setText(String.valueOf(timer));
                }
            }
        }
        return false;
    }

    /**
     * 天 在最高位
     *
     * @return true:最大的一位也没再借位，意味着倒计时结束
     */
    private boolean isCarry4Day(TextView txtView) {
        // Uses the same parsing rule as isCarry4SMH, but days never wrap: going below zero leaves
        // "00" and reports the end of the countdown.
        int timer = Integer.valueOf(txtView.getText().toString()) - 1;
        if (timer < 0) {

            if (!txtView.getText().equals(String.valueOf(0))) {
                txtView.setText("00");
            }

            return true;
        } else {
            if (!txtView.getText().equals(String.valueOf(timer))) {
                if (timer < 10) {
                    txtView.setText("0" + String.valueOf(timer));
                } else {
                    txtView.setText(String.valueOf(timer));
                }
            }
        }
        return false;
    }

    public void setTimeOverListener(TimeOverListener timeOverListener) {
        this.timeOverListener = timeOverListener;
    }

    private TimeOverListener timeOverListener;

    public void setTextColor(int timeTextColor) {
        mTvDay.setTextColor(timeTextColor);
        mTvDayTag.setTextColor(timeTextColor);
        mTvHour.setTextColor(timeTextColor);
        mTvMin.setTextColor(timeTextColor);
        mTvSec.setTextColor(timeTextColor);
        mTvHourTag.setTextColor(timeTextColor);
        mTvMinTag.setTextColor(timeTextColor);
        mTvSecTag.setTextColor(timeTextColor);
    }

    public interface TimeOverListener {
        /**
         * 倒计时结束时回调
         */
        void onTimeOver();
    }
}
