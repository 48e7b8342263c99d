/*
 * Maps JSON text to a PaymentsBean through GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.PaymentsBean;
import com.telrilor.app.utils.GsonUtils;

public class PaymentProtocol extends BaseProtocol<PaymentsBean> {
	public PaymentProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected PaymentsBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, PaymentsBean.class);
		}
		return null;
	}

}
