/*
 * Maps JSON text to a RefundApplyBean via GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.RefundApplyBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 申请退款
 */
public class RefundApplyProtocol extends BaseProtocol<RefundApplyBean> {
	public RefundApplyProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected RefundApplyBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, RefundApplyBean.class);
		}
		return null;
	}
}
