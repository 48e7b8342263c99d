/*
 * Maps JSON text to a ProductListBeen and supplies its own key string to BaseProtocol, with
 * isSavaData set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ProductListBeen;
import com.telrilor.app.utils.GsonUtils;

/**
 * 商品列表
 */
public class ProductListProtocol extends BaseProtocol<ProductListBeen>{

	public ProductListProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected String getKey() {
		return "ProductListProtocol";
	}

	@Override
	protected ProductListBeen parseFromJson(String json) {
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, ProductListBeen.class);
		}
		return null;
	}
}
