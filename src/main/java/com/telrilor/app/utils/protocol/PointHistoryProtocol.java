/*
 * Turns JSON text into a PointHistoryBean through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.PointHistoryBean;
import com.telrilor.app.utils.GsonUtils;

public class PointHistoryProtocol extends BaseProtocol<PointHistoryBean> {
    public PointHistoryProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected PointHistoryBean parseFromJson(String json) {
        // Null or empty text skips parsing and returns null.
        if(!TextUtils.isEmpty(json)){
            return GsonUtils.json2Bean(json, PointHistoryBean.class);
        }
        return null;
    }
}
