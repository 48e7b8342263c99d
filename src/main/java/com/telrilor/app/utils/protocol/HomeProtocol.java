/*
 * Parses JSON text into a HomeInitEntity and, for each non-empty body, also writes the raw text to
 * preferences under "home_init_crash"; isSavaData is off.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HomeInitEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;

/**
 * 首页上方协议类
 */
public class HomeProtocol extends BaseProtocol<HomeInitEntity> {

	public HomeProtocol(Context context) {
		super(context);
		this.mContext=context;
		isSavaData=false;
	}

	private Context mContext;

	@Override
	protected HomeInitEntity parseFromJson(String json) {
		if(!TextUtils.isEmpty(json)){
			// The write comes before parsing, so the stored text remains even if json2Bean then
			// throws.
			PreferenceUtils.edit().putString("home_init_crash", json).apply();
			return GsonUtils.json2Bean(json, HomeInitEntity.class);
		}
		return  null;
	}



}
