/*
 * Converts JSON text to a HomeHotBeen through GsonUtils, with the inherited isSavaData flag set to
 * false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeHotBeen;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.UIUtils;

/**
 * 首页热卖协议类
 */
public class HomeHotProtocol extends BaseProtocol<HomeHotBeen> {

	public HomeHotProtocol(Context context) {
		// The context argument is not used here; the base constructor receives
		// UIUtils.getContext() instead.
		super(UIUtils.getContext());
		isSavaData = false;
	}


	@Override
	protected HomeHotBeen parseFromJson(String json) {
		// Null or empty text returns null without parsing.
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, HomeHotBeen.class);
		}
		return null;
	}

}
