/*
 * Turns JSON text into a RedenvelopesDetailBean through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.RedenvelopesDetailBean;
import com.telrilor.app.utils.GsonUtils;

public class MyRedenvelopesDetailProtocol extends BaseProtocol<RedenvelopesDetailBean> {
    public MyRedenvelopesDetailProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected RedenvelopesDetailBean parseFromJson(String json) {
        // TextUtils.isEmpty is true for null and zero-length text alike, and both return null.
        if(!TextUtils.isEmpty(json)){
            return GsonUtils.json2Bean(json, RedenvelopesDetailBean.class);
        }
        return  null;
    }
}
