/*
 * A static key-value store over the "Demo" preference file, opened through NimUIKit's context. It
 * holds the login account, the tokens, the red packet flag and the recent emoji JSON. Per-account
 * entries use keys built as a constant, then "_", then the account id. Every write uses commit, so
 * it completes before the call returns. The Key_YHQ_GET and Key_YDK_GET maps are read, modified
 * and saved again as JSON maps from id to true.
 */
package com.netease.nim.imlib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.imlib.NimUIKit;
import com.netease.nim.imlib.session.module.EmotionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Preferences {

	private static final String KEY_LOGIN_ACCOUNT = "loginAccount";
	private static final String KEY_USER_ACCOUNT = "account";
	private static final String KEY_USER_TOKEN = "token";
	private static final String KEY_USER_MAINTOKEN = "mainToken";
	private static final String KEY_RED_PACKET = "redpacket";
	public static final String KEY_EMOJI_RECENTLY = "KEY_EMOJI_RECENTLY";
	public static final String KEY_MY_EMOTION = "KEY_MY_EMOTION";
	public static final String KEY_EMOTION_TIP_SHOW = "KEY_EMOTION_TIP_SHOW";
	public static final String KEY_SEND_FILE_LIMIT = "KEY_SEND_FILE_LIMIT";
	public static final String KEY_SEND_MOVIE_LIMIT = "KEY_SEND_MOVIE_LIMIT";
	public static final String Key_YHQ_GET = "Key_YHQ_GET";
	public static final String Key_YDK_GET = "Key_YDK_GET";
	public static final String ROOM_IN_STATUS = "ROOM_IN_STATUS";
	public static final String ROOM_OUT_STATUS = "ROOM_OUT_STATUS";



	public static void saveUserMainToken(String token) {
		saveString(KEY_USER_MAINTOKEN, token);
	}

	public static String getUserMainToken() {
		return getString(KEY_USER_MAINTOKEN);
	}

	/** The day (yyyy-MM-dd) the IM home last recorded a login. */
	public static void saveLocalTime(String day) {
		saveString("KEY_LOCAL_TIME", day);
	}

	public static String getLocalTime() {
		return getString("KEY_LOCAL_TIME");
	}

	/** The account's friend labels as the server last sent them (JSON). */
	public static void saveLabelList(String accid, String json) {
		saveString("KEY_LABEL_LIST" + accid, json);
	}

	public static String getLabelList(String accid) {
		return getString("KEY_LABEL_LIST" + accid);
	}

	public static void saveUserAccount(String account) {
		saveString(KEY_USER_ACCOUNT, account);
	}

	public static void saveLoginAccount(String account) {
		saveString(KEY_LOGIN_ACCOUNT, account);
	}

	public static void saveRedPacketCanSend(boolean canSend) {
		saveBoolean(KEY_RED_PACKET, canSend);
	}

	public static String getUserAccount() {
		return getString(KEY_USER_ACCOUNT);
	}

	public static boolean getRedPacketCanUse() {
		return getBoolen(KEY_RED_PACKET);
	}

	public static void saveUserToken(String token) {
		saveString(KEY_USER_TOKEN, token);
	}

	public static String getUserToken() {
		return getString(KEY_USER_TOKEN);
	}

	public static String getLoginAccount() {
		return getString(KEY_LOGIN_ACCOUNT);
	}

	public static String getEmojiRecent() {
		return getString(KEY_EMOJI_RECENTLY);
	}

	public static void saveEmojiRecnet(String jsonStr) {
		saveString(KEY_EMOJI_RECENTLY, jsonStr);
	}


	/**
	 * commit writes synchronously, so a read right after this sees the value.
	 */
	private static void saveString(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(key, value);
		editor.commit();
	}

	private static void saveInteger(String key, int value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putInt(key, value);
		editor.commit();
	}

	private static void saveBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * A missing key reads as false, so getIsShowEmotionTip stays false until setIsShowEmotionTip
	 * runs.
	 */
	private static boolean getBoolen(String key) {
		return getSharedPreferences().getBoolean(key, false);
	}

	/**
	 * A missing key reads as 0, so the send limits read 0 until values have been saved, for
	 * example by JurisdictionButton.getFileCapacity.
	 */
	private static int getInteger(String key) {
		return getSharedPreferences().getInt(key, 0);
	}

	/**
	 * Returns null for a missing key rather than an empty string.
	 */
	private static String getString(String key) {
		return getSharedPreferences().getString(key, null);
	}

	/**
	 * Every method in this class reads and writes this one file.
	 */
	static SharedPreferences getSharedPreferences() {
		return NimUIKit.getContext().getSharedPreferences("Demo", Context.MODE_PRIVATE);
	}

	/**************** 我的表情 *****************/

	public static void saveMyEmotion(String accid, String json) {
		// Example: accid "abc" gives the key "KEY_MY_EMOTION_abc".
		String key = KEY_MY_EMOTION + "_" + accid;
		saveString(key, json);
	}

	public static List<EmotionModel.EmotionPackage> getMyEmotion(String accid) {
		List<EmotionModel.EmotionPackage> emotionPackages = new ArrayList<>();
		String key = KEY_MY_EMOTION + "_" + accid;
		String json = getString(key);
		try {
			// When nothing is stored, Gson returns null for null input, so the result is null
			// rather than the empty list; a parse exception keeps the empty list.
			emotionPackages = new Gson().fromJson(json, new TypeToken<List<EmotionModel.EmotionPackage>>() {
			}.getType());
		} catch (Exception e) {
		}
		return emotionPackages;
	}

	public static void setIsShowEmotionTip(String accid) {
		String key = KEY_EMOTION_TIP_SHOW + "_" + accid;
		saveBoolean(key, true);
	}

	public static boolean getIsShowEmotionTip(String accid) {
		String key = KEY_EMOTION_TIP_SHOW + "_" + accid;
		return getBoolen(key);
	}

	/**************** 可发送文件 视频 *****************/

	public static void saveSendFileLimit(String accid, int json) {
		String key = KEY_SEND_FILE_LIMIT + "_" + accid;
		// Stored as an int under the per-account key, so the matching getter must read it back
		// with getInt.
		saveInteger(key, json);
	}

	public static int getSendFileLimit(String accid) {
		String key = KEY_SEND_FILE_LIMIT + "_" + accid;
		return getInteger(key);
	}

	public static void saveSendMovieLimit(String accid, int json) {
		String key = KEY_SEND_MOVIE_LIMIT + "_" + accid;
		saveInteger(key, json);
	}

	public static int getSendMovieLimit(String accid) {
		String key = KEY_SEND_MOVIE_LIMIT + "_" + accid;
		return getInteger(key);
	}

	public static void saveYHQGet(String accid, String couponId) {
		// Read-modify-write: it loads the current map, marks couponId as true and saves the whole
		// map. Repeating an id just leaves it true.
		Map<String, Boolean> yhqGet = getYHQGet(accid);
		yhqGet.put(couponId, true);
		saveString(Key_YHQ_GET + "_" + accid, GsonUtils.GsonString(yhqGet));
	}

	public static Map<String, Boolean> getYHQGet(String accid) {
		String json = getString(Key_YHQ_GET + "_" + accid);
		// A fresh empty map is returned when nothing is stored or the JSON fails to parse, so
		// callers can always call put on the result.
		Map<String, Boolean> map = new ArrayMap<>();
		if (TextUtils.isEmpty(json)) {
			return map;
		} else {
			try {
				map = GsonUtils.GsonToMaps(json);
				return map;
			} catch (Exception e) {
				return new ArrayMap<>();
			}
		}
	}

	public static void saveYDKGet(String accid, String couponId) {
		// Same read-modify-write as saveYHQGet, under the Key_YDK_GET key for this account.
		Map<String, Boolean> ydkGet = getYDKGet(accid);
		ydkGet.put(couponId, true);
		saveString(Key_YDK_GET + "_" + accid, GsonUtils.GsonString(ydkGet));
	}

	public static Map<String, Boolean> getYDKGet(String accid) {
		// Same fallback to an empty map as getYHQGet.
		String json = getString(Key_YDK_GET + "_" + accid);
		Map<String, Boolean> map = new ArrayMap<>();
		if (TextUtils.isEmpty(json)) {
			return map;
		} else {
			try {
				map = GsonUtils.GsonToMaps(json);
				return map;
			} catch (Exception e) {
				return new ArrayMap<>();
			}
		}
	}


}
