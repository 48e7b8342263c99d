/*
 * Static helpers shared by the client and the manager: posting work to the main thread or a new
 * thread, serializing request bodies with Gson, and logging under one tag. Debug output through
 * log depends on enableLog, which ProximityManager.start sets from the config's production flag,
 * while error always writes to the error log.
 */
package com.caldenex.beacon;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.entity.StringEntity;

class ProximityUtility {
	public static boolean enableLog=false;
	private static final String TAG = "Cloud+";

	public static void runOnMainThread(Runnable runnable) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(runnable);
	}

	public static void runOnNewThread(Runnable runnable) {
		Thread t = new Thread(runnable);
		t.start();
	}

	public static String makeJsonString(Object dobj) {
		String result = null;
		// Strings are used as they are, so an already serialized body is not quoted again; other
		// objects are serialized by their runtime class.
		if (!String.class.isInstance(dobj)) {
			Gson gson = new Gson();
			result = gson.toJson(dobj, dobj.getClass());
		} else {
			result = dobj.toString();
		}
		// The whole body is passed as a format argument, so a "%" in it is logged as it is
		// when logging is enabled.
		ProximityUtility.log("%s", result);
		return result;
	}

	public static StringEntity makeStringEntity(Object dObj) {
		// Stays null, and is returned as null, if the charset is rejected.
		StringEntity result = null;
		try {
			String body = makeJsonString(dObj);
			result = new StringEntity(body, "utf-8");
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void log(String fmt, Object... args) {
		if(enableLog){
			if (fmt != null) {
				String msg = String.format(fmt, args);
				Log.d(TAG, msg);
			}
		}
	}

	public static void error(Throwable err) {
		// A throwable without a message is not logged.
		if (err != null && err.getMessage() != null) {
			ProximityUtility.error("%s", err.getMessage());
		}
	}
	

	public static void error(String fmt, Object... args) {
		if (fmt != null) {
			String msg = String.format(fmt, args);
			Log.e(TAG, msg);
		}
	}

}
