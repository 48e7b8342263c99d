package com.telrilor.app.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;

/**
 * A countdown that tells its listener the time left as hh:mm:ss each tick, and when it ends.
 */
public class TimeSeckillCount extends CountDownTimer {

	private getTime mGetTime;

	private Context context;

	private long mEnd;

	private long mInterval;

	public TimeSeckillCount(Context context, long millisInFuture, long countDownInterval, getTime getTime) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		mGetTime = getTime;
		mEnd = SystemClock.elapsedRealtime() + millisInFuture;
		mInterval = countDownInterval;
	}

	/**
	 * A count for the same listener of the time left until this one's end, to start again after a cancel.
	 */
	public TimeSeckillCount rest() {
		return new TimeSeckillCount(context, mEnd - SystemClock.elapsedRealtime(), mInterval, mGetTime);
	}

	@Override
	public void onFinish() {
		mGetTime.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		mGetTime.getMillisUntilFinished(secToTime(millisUntilFinished / 1000));
	}

	public String secToTime(long seconds) {
		return unitFormat(seconds / 3600) + ":" + unitFormat(seconds / 60 % 60) + ":" + unitFormat(seconds % 60);
	}

	public String unitFormat(long i) {
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	public interface getTime {

		void finish();

		void getMillisUntilFinished(String time);
	}
}
