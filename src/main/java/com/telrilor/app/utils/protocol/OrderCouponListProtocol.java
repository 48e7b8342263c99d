/*
 * Parses JSON text into an OrderInitEntity, the type from the cart order package, with the
 * inherited isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.cart.order.OrderInitEntity;
import com.telrilor.app.utils.GsonUtils;

/**
 * 下单可用优惠券列表
 */
public class OrderCouponListProtocol extends BaseProtocol<OrderInitEntity> {

	public OrderCouponListProtocol(Context context) {
		super(context);
		isSavaData=false;
	}

	@Override
	protected OrderInitEntity parseFromJson(String json) {
		// Null or empty text returns null without parsing.
		if(!TextUtils.isEmpty(json)){
			return GsonUtils.json2Bean(json, OrderInitEntity.class);
		}
		return null;
	}












}
