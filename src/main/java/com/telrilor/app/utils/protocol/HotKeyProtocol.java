/*
 * Maps JSON text to a HotKeyBeen through GsonUtils.json2Bean, with the inherited isSavaData flag
 * set to false.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.HotKeyBeen;
import com.telrilor.app.utils.GsonUtils;

public class HotKeyProtocol extends BaseProtocol<HotKeyBeen>{
    public HotKeyProtocol(Context context) {
        super(context);
        isSavaData=false;
    }

    @Override
    protected HotKeyBeen parseFromJson(String json) {
        // Null or empty text bypasses parsing and returns null.
        if(!TextUtils.isEmpty(json)){

            return GsonUtils.json2Bean(json, HotKeyBeen.class);
        }
        return null;
    }
}
