/*
 * Parses a JSON response into a CartEntity via GsonUtils; each instance is built with the
 * inherited isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol.cart;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.cart.CartEntity;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.BaseProtocol;

/**
 * 购物车
 */
public class CartProtocol extends BaseProtocol<CartEntity> {

    public CartProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected CartEntity parseFromJson(String json) {
        // A null or empty body yields null rather than being handed to GsonUtils.json2Bean.
        return !TextUtils.isEmpty(json) ? GsonUtils.json2Bean(json, CartEntity.class) : null;
    }
}
