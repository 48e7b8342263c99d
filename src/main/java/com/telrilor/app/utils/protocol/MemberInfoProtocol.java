/*
 * Maps JSON text to a MemberInfoBean through GsonUtils.json2Bean, with the inherited isSavaData
 * flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.MemberInfoBean;
import com.telrilor.app.utils.GsonUtils;

public class MemberInfoProtocol extends BaseProtocol<MemberInfoBean>{
    public MemberInfoProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected MemberInfoBean parseFromJson(String json) {
       // TextUtils.isEmpty catches both null and zero-length text, returning null for either.
       if(!TextUtils.isEmpty(json)){
           return GsonUtils.json2Bean(json, MemberInfoBean.class);
       }
        return null;
    }
}
