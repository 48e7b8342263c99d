package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.CardCouponListEntity;
import com.telrilor.app.utils.GsonUtils;

/** A page of the member's prepaid cards (ycard.list), parsed into CardCouponListEntity; nothing is kept. */
public class CardCouponProtocol extends BaseProtocol<CardCouponListEntity> {

    public CardCouponProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected CardCouponListEntity parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : GsonUtils.json2Bean(json, CardCouponListEntity.class);
    }
}
