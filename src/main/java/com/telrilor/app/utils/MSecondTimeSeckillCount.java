/*
 * Counts down to a deadline, turning each tick's remaining milliseconds into an hh:mm:ss:d string
 * via secToTime and handing it to the getTime listener, which also receives finish when time runs
 * out.
 */
package com.telrilor.app.utils;

import android.content.Context;
import android.os.CountDownTimer;

public class MSecondTimeSeckillCount extends CountDownTimer {

	// 毫秒与时分秒的换算应该是1000x60x60

	private getTime mGetTimt;

	private Context context;

	public MSecondTimeSeckillCount(Context context, long millisInFuture,
			long countDownInterval, getTime getTime) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		mGetTimt = getTime;
	}

	@Override
	public void onFinish() {

		mGetTimt.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {

		mGetTimt.getMillisUntilFinished(secToTime((int) millisUntilFinished));
	}

	public String secToTime(int time) {
		String timeStr = null;
		int hour = 0;
		int minute = 0;
		int second = 0;
		int msecond = 0;
		if (time <= 0)
			return "00:00:00:00";
		else {

			// Takes 100 ms off first; e.g. 3,725,450 becomes 3,725,350, giving 01:02:05:03, where
			// the last field is the tenths-of-a-second digit. Inputs from 1 to 200 leave every
			// field at zero.
			time = time - 100;
			if (time > 100) {
				hour = time / 1000 / 60 / 60;
				minute = time / 1000 / 60 % 60;
				second = time / 1000 % 60;
				msecond = time / 100 % 10;
			}

			timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":"
					+ unitFormat(second) + ":" + unitFormat(msecond);
		}

		return timeStr;
	}

	/**
	 * Pads 0 to 9 to two digits; negatives and values of 10 or more come back unpadded.
	 */
	public String unitFormat(int i) {
		String retStr = null;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	public interface getTime {

		public void finish();

		public void getMillisUntilFinished(String time);

	}

}
