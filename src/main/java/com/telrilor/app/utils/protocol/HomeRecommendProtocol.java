/*
 * Maps JSON text to a HomeRecommendBeen and supplies its own key string to BaseProtocol, with
 * isSavaData set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeRecommendBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 首页推荐协议类
 */
public class HomeRecommendProtocol extends BaseProtocol<HomeRecommendBeen> {

	public HomeRecommendProtocol(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected String getKey() {
		return "HomeRecommendProtocol";
	}

	@Override
	protected HomeRecommendBeen parseFromJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, HomeRecommendBeen.class);
		}
		return null;
	}

}
