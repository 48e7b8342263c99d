/*
 * Converts JSON text into a QiangGouIndexBeen through GsonUtils.json2Bean, with the inherited
 * isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.QiangGouIndexBeen;
import com.telrilor.app.utils.GsonUtils;

public class QiangGouIndexProtocol extends BaseProtocol<QiangGouIndexBeen> {
    public QiangGouIndexProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected QiangGouIndexBeen parseFromJson(String json) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either returns null.
        if(!TextUtils.isEmpty(json)){
            return GsonUtils.json2Bean(json, QiangGouIndexBeen.class);
        }
        return null;
    }
}
