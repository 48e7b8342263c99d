/*
 * Turns JSON text into a HotPointBean via GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HotPointBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 爆点大牌广场的协议
 */
public class HotPointProtocol extends BaseProtocol<HotPointBean> {

	public HotPointProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected HotPointBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return  GsonUtils.json2Bean(json, HotPointBean.class);
		}
		return  null;
	}

}
