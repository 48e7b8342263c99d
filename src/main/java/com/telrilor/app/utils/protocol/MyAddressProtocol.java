/*
 * Maps JSON text to an AddressListBean via GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 收货地址列表
 */
public class MyAddressProtocol extends BaseProtocol<AddressListBean>{
	public MyAddressProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected  AddressListBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, AddressListBean.class);
		}
		return null;
	}
}
