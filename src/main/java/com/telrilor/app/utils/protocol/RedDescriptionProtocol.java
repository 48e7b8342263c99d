/*
 * Maps JSON text to a RedDescriptionBean through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.RedDescriptionBean;
import com.telrilor.app.utils.GsonUtils;

public class RedDescriptionProtocol extends BaseProtocol<RedDescriptionBean> {
    public RedDescriptionProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected RedDescriptionBean parseFromJson(String json) {
        // Null or zero-length text returns null without reaching json2Bean.
        if(!TextUtils.isEmpty(json)){
            return  GsonUtils.json2Bean(json, RedDescriptionBean.class);
        }
        return null;
    }
}
