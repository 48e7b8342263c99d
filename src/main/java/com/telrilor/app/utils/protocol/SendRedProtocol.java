/*
 * Converts JSON text into a SendRedBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.SendRedBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 分享发红包
 */
public class SendRedProtocol extends BaseProtocol<SendRedBean> {
    public SendRedProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected SendRedBean parseFromJson(String json) {
       // TextUtils.isEmpty treats null and zero-length text alike, returning null for both.
       if(!TextUtils.isEmpty(json)){
           return GsonUtils.json2Bean(json, SendRedBean.class);
       }
        return null;
    }
}
