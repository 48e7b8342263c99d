/*
 * Maps JSON text to a ShareInitBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ShareInitBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 分享初始化
 */
public class ShareInitProtocol extends BaseProtocol<ShareInitBean>{

	public ShareInitProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected ShareInitBean parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, ShareInitBean.class);
		}
		return null;
	}

}
