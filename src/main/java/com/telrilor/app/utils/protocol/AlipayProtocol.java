package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.AlipayInfoBean;
import com.telrilor.app.utils.GsonUtils;

/** The order.pay answer for a Alipay payment, parsed into AlipayInfoBean; a refused one is none, and nothing is kept. */
public class AlipayProtocol extends BaseProtocol<AlipayInfoBean> {

    public AlipayProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected AlipayInfoBean parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : accepted(GsonUtils.json2Bean(json, AlipayInfoBean.class));
    }
}
