/*
 * Maps JSON text to a SeckillBean via GsonUtils.json2Bean, with the inherited isSavaData flag set
 * to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.SeckillBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 首页秒杀
 */
public class SeckillProtocol extends BaseProtocol<SeckillBean> {

	public SeckillProtocol(Context context) {
		super(context);
		isSavaData=false;
	}
	@Override
	protected SeckillBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return  GsonUtils.json2Bean(json, SeckillBean.class);
		}
		return  null;
	}
}
