/*
 * Turns JSON text into a RefundDetailBean through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.RefundDetailBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 退款详情
 */
public class RefundDetailProtocol extends BaseProtocol<RefundDetailBean> {
	public RefundDetailProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected RefundDetailBean parseFromJson(String json) {
		// Null or empty text returns null without parsing.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, RefundDetailBean.class);
		}
		return null;
	}
}
