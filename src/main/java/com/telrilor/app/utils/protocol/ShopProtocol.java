/*
 * Maps JSON text to a ShopBeen through GsonUtils.json2Bean, with the inherited isSavaData flag set
 * to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ShopBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 类描述：商家列表
 */
public class ShopProtocol extends BaseProtocol<ShopBeen> {
	public ShopProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected ShopBeen parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, ShopBeen.class);
		}
		return null;
	}
}
