/*
 * Turns JSON text into a UcardInfoBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.UcardInfoBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * 类描述：数据来了 的协议
 */
public class UcardInfoProtocol extends BaseProtocol<UcardInfoBean> {
    public UcardInfoProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected UcardInfoBean parseFromJson(String json) {
        // Null or zero-length text returns null before any call to json2Bean.
        if(!TextUtils.isEmpty(json)){
            return GsonUtils.json2Bean(json, UcardInfoBean.class);
        }
        return null;
    }
}
