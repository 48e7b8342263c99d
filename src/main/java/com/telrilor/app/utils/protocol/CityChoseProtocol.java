package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ChoseCityBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 城市选择 (city.selected): the callers post it to RunaboutPhp.selectRegions.
 */
public class CityChoseProtocol extends BaseProtocol<ChoseCityBeen> {

	public CityChoseProtocol(Context context) {
		super(context);
		isSavaData = false;
	}

	@Override
	protected ChoseCityBeen parseFromJson(String json) {
		if (!TextUtils.isEmpty(json)) {
			return GsonUtils.json2Bean(json, ChoseCityBeen.class);
		}
		return null;
	}
}
