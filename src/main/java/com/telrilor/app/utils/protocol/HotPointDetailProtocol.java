/*
 * Turns JSON text into a HotPointDetailBean through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HotPointDetailBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 爆点大牌广场城市的协议
 */
public class HotPointDetailProtocol extends BaseProtocol<HotPointDetailBean> {

	public HotPointDetailProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected HotPointDetailBean parseFromJson(String json) {
		// Null or zero-length text returns null before any parsing.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, HotPointDetailBean.class);
		}
		return  null;
	}

}
