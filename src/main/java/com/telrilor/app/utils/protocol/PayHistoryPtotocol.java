/*
 * Converts JSON text into a PayHistoryBeen through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.PayHistoryBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 首款记录协议
 */
public class PayHistoryPtotocol extends BaseProtocol<PayHistoryBeen> {
	public PayHistoryPtotocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected PayHistoryBeen parseFromJson(String json) {
		// Null or zero-length text returns null before parsing.
		if(!TextUtils.isEmpty(json)){
			return  GsonUtils.json2Bean(json, PayHistoryBeen.class);
		}
		return  null;
	}









}
