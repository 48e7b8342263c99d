package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.CcbpayBean;
import com.telrilor.app.utils.GsonUtils;

/** The order.pay answer for a CCB payment, parsed into CcbpayBean; a refused one is none, and nothing is kept. */
public class CcbpayProtocol extends BaseProtocol<CcbpayBean> {

    public CcbpayProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected CcbpayBean parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : accepted(GsonUtils.json2Bean(json, CcbpayBean.class));
    }
}
