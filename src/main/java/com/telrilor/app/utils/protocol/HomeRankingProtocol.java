/*
 * Maps JSON text to a HomeRankingBeen through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeRankingBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 每日排行协议类
 */
public class HomeRankingProtocol extends BaseProtocol<HomeRankingBeen> {

	public HomeRankingProtocol(Context context) {
		super(context);
		isSavaData = false;
	}


	@Override
	protected HomeRankingBeen parseFromJson(String json) {
		// Null or empty text skips parsing and returns null.
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, HomeRankingBeen.class);
		}
		return null;
	}

}
