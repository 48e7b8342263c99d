package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.ChinapaymobileInfoBean;
import com.telrilor.app.utils.GsonUtils;

/** The order.pay answer for a China Mobile payment, parsed into ChinapaymobileInfoBean; a refused one is none, and nothing is kept. */
public class ChinapaymobileProtocol extends BaseProtocol<ChinapaymobileInfoBean> {

    public ChinapaymobileProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected ChinapaymobileInfoBean parseFromJson(String json) {
        return TextUtils.isEmpty(json) ? null : accepted(GsonUtils.json2Bean(json, ChinapaymobileInfoBean.class));
    }
}
