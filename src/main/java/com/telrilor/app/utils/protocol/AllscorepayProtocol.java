package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.AllscorepayInfoBean;
import com.telrilor.app.utils.GsonUtils;

/** The order.pay answer for a Allscorepay (the pay library) payment, parsed into AllscorepayInfoBean; a refused one is none, and nothing is kept. */
public class AllscorepayProtocol extends BaseProtocol<AllscorepayInfoBean> {

    public AllscorepayProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected AllscorepayInfoBean parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : accepted(GsonUtils.json2Bean(json, AllscorepayInfoBean.class));
    }
}
