/*
 * Turns a JSON response into a YcardDetailBean through GsonUtils, with the inherited isSavaData
 * flag set to false for every instance.
 */
package com.telrilor.app.utils.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.YcardDetailBean;
import com.telrilor.app.utils.GsonUtils;

/**
 * Y卡交易明细Protocol
 */
public class YcardDetailProtocol extends BaseProtocol<YcardDetailBean> {

    public YcardDetailProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected YcardDetailBean parseFromJson(String json) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches GsonUtils and the
        // caller gets null.
        return !TextUtils.isEmpty(json) ? GsonUtils.json2Bean(json, YcardDetailBean.class) : null;
    }
}
