/*
 * Maps JSON text to a WxpayInfoBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.WxpayInfoBean;
import com.telrilor.app.utils.GsonUtils;

public class WxpayProtocol extends BaseProtocol<WxpayInfoBean> {
    public WxpayProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected WxpayInfoBean parseFromJson(String json) {
       // Null or empty text skips parsing and returns null.
       if(!TextUtils.isEmpty(json)){
           return GsonUtils.json2Bean(json, WxpayInfoBean.class);
       }
        return null;
    }
}
