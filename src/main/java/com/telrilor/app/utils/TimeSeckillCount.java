package com.telrilor.app.utils;

import android.content.Context;
import android.os.CountDownTimer;

/**
 * A countdown that tells its listener the time left as hh:mm:ss each tick, and when it ends.
 */
public class TimeSeckillCount extends CountDownTimer {

	private getTime mGetTime;

	private Context context;

	public TimeSeckillCount(Context context, long millisInFuture, long countDownInterval, getTime getTime) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		mGetTime = getTime;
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
