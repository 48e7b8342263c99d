/*
 * Maps JSON text to a HomeSettingBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeSettingBean;
import com.telrilor.app.utils.GsonUtils;

public class Home3Protocol extends BaseProtocol<HomeSettingBean> {

	public Home3Protocol(Context context) {
		super(context);
		isSavaData = false;
	}


	@Override
	protected HomeSettingBean parseFromJson(String json) {
		// TextUtils.isEmpty is true for both null and zero-length text, so either returns null.
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, HomeSettingBean.class);
		}
		return null;
	}

}
