package com.seldaro.paylib;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the pay server. Every call is a form POST to SERVER_URL + method; the answer is the
 * server's JSON envelope {"code", "msg", "result"}. A call that gets no answer returns an envelope
 * of the same form with a code other than "200", so the screens show its msg. Blocking: call it
 * off the main thread.
 */
public class LibHttpClient {

	/**
	 * Base URL of the pay server, set by the system property "paylib.server". The default names
	 * this machine, where no pay server runs.
	 */
	public static String SERVER_URL = System.getProperty("paylib.server", "http://localhost:8090/allscore/");

	private static final int TIMEOUT = 15 * 1000;

	/**
	 * Posts the parameters, in their map order, as the request body. The values are sent as given:
	 * the callers URL-encode the ones that need it.
	 */
	public static String post(String method, Map<String, String> parames) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(SERVER_URL + method).openConnection();
			if (conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
			}
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(paramesToString(parames).getBytes("UTF-8"));
			out.close();

			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(Constants.APP_TAG, method + " answered HTTP " + status);
				return error("HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e(Constants.APP_TAG, method + " failed: " + e);
			return error("网络连接失败");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * key1=value1&key2=value2 in the map's order; an absent value is written empty. This is both the
	 * request body and the text the sign is the MD5 of.
	 */
	public static String paramesToString(Map<String, String> parames) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : parames.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(entry.getKey()).append('=');
			if (entry.getValue() != null) {
				sb.append(entry.getValue());
			}
		}
		return sb.toString();
	}

	private static String error(String msg) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", "-1");
			json.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
