/*
 * Maps JSON text to a ProductListBeen, the same type ProductListProtocol produces, with isSavaData
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 我的喜欢
 */
public class MyLikeProtocol extends BaseProtocol<ProductListBeen> {
	public MyLikeProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected ProductListBeen parseFromJson(String json) {
		// Null or empty text returns null.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, ProductListBeen.class);
		}
		return null;
	}
}
