/*
 * Maps JSON text to an OrderBean through GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.OrderBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 创建订单的协议
 */
public class OrderCreateProtocol extends BaseProtocol<OrderBean>{
	public OrderCreateProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected OrderBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, OrderBean.class);
		}
		return null;
	}

}
