package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.CardPayInfoBean;
import com.telrilor.app.utils.GsonUtils;

/** The order.pay answer for a card (ycard or ucard) payment, parsed into CardPayInfoBean; a refused one is none, and nothing is kept. */
public class CardPayInfoProtocol extends BaseProtocol<CardPayInfoBean> {

    public CardPayInfoProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected CardPayInfoBean parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : accepted(GsonUtils.json2Bean(json, CardPayInfoBean.class));
    }
}
