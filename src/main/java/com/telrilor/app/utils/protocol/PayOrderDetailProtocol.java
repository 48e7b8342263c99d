/*
 * Parses JSON text into a PayOrderDetailEntity through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.PayOrderDetailEntity;
import com.telrilor.app.utils.GsonUtils;

/**
 * 订单详情 的协议
 */
public class PayOrderDetailProtocol extends BaseProtocol<PayOrderDetailEntity> {

	public PayOrderDetailProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected PayOrderDetailEntity parseFromJson(String json) {
		// Null or empty text returns null without parsing.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, PayOrderDetailEntity.class);
		}
		return null;
	}

}
