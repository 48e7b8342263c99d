/*
 * Maps JSON text to an OrderDetailBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.OrderDetailBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 订单详情
 */
public class OrderDetailProtocol extends BaseProtocol<OrderDetailBean>{
	public OrderDetailProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected OrderDetailBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, OrderDetailBean.class);
		}
		return null;
	}
}
