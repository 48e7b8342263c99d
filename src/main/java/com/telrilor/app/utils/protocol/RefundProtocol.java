/*
 * Maps JSON text to a RefundBean through GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.RefundBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 申请退款列表
 */
public class RefundProtocol extends BaseProtocol<RefundBean>{
	public RefundProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected RefundBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, RefundBean.class);
		}
		return null;
	}
}
