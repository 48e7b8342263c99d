package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.telrilor.app.entity.php.BaseBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;
import com.telrilor.lyfframework.network.HttpClient;
import com.telrilor.lyfframework.utils.PreferenceUtils;

import java.util.Map;

/**
 * The older code's protocol of the PHP API: load posts the method's parameters as a form to HOST
 * (called on a LoadingPage's worker thread, so it waits for the answer) and parses the body with
 * parseFromJson. With isSavaData the body is kept under the key, and a later load that the server
 * doesn't answer reads it from there.
 */
public abstract class BaseProtocol<T> {

	public String HOST;
	public boolean isSavaData = true;
	protected Context context;

	public BaseProtocol(Context context) {
		this.context = context;
	}

	protected String getKey() {
		return getClass().getSimpleName();
	}

	public T load(String key, Map<String, String> params) {
		String cacheKey = "protocol_" + (TextUtils.isEmpty(key) ? getKey() : key);
		String json = loadFromServer(params);
		BaseBean answer = json == null ? null : GsonUtils.json2Bean(json, BaseBean.class);
		if (answer != null && answer.status == 10003) {
			logOut();
		}
		if (json != null && isSavaData) {
			PreferenceUtils.edit().putString(cacheKey, json).apply();
		} else if (json == null && isSavaData) {
			json = PreferenceUtils.getString(cacheKey, null);
		}
		return json == null ? null : parseFromJson(json);
	}

	private String loadFromServer(Map<String, String> params) {
		if (TextUtils.isEmpty(HOST)) {
			return null;
		}
		FormEncodingBuilder form = new FormEncodingBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getValue() != null) {
					form.add(entry.getKey(), entry.getValue());
				}
			}
		}
		try {
			Request.Builder request = new Request.Builder().url(HOST);
			request.post(params == null || params.isEmpty()
					? RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "") : form.build());
			Response response = HttpClient.getInstance().getOkHttp().newCall(request.build()).execute();
			if (!response.isSuccessful()) {
				response.body().close();
				return null;
			}
			return response.body().string();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The server answered that the login has lapsed (status 10003, as OkhttpCall reads it); a screen clears its session here. */
	public void logOut() {
	}

	/** A payment's answer: one the server refused (status not 0) shows its msg and counts as none. */
	protected static <B extends BaseBean> B accepted(B bean) {
		if (bean != null && bean.status != 0) {
			UIUtils.showToastSafe(bean.msg);
			return null;
		}
		return bean;
	}

	protected abstract T parseFromJson(String json);
}
