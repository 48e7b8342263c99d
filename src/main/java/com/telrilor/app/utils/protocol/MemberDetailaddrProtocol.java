/*
 * Maps JSON text to a MemberDetailaddrBean and keeps the raw text in preferences under
 * "memberdetailaddr", with isSavaData set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.MemberDetailaddrBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.lyfframework.utils.PreferenceUtils;

public class MemberDetailaddrProtocol extends BaseProtocol<MemberDetailaddrBean> {

    public MemberDetailaddrProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected MemberDetailaddrBean parseFromJson(String json) {
        if(!TextUtils.isEmpty(json)){
            // Stored before parsing, so each non-empty body overwrites the saved copy even when
            // json2Bean then throws.
            PreferenceUtils.edit().putString("memberdetailaddr", json).apply();
            return  GsonUtils.json2Bean(json, MemberDetailaddrBean.class);
        }
        return  null;
    }

}
