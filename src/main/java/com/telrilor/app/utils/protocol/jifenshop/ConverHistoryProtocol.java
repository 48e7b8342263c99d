/*
 * Reads a JSON response into a ConverHistoryBean via GsonUtils; the constructor sets the inherited
 * isSavaData flag to false for each instance.
 */
package com.telrilor.app.utils.protocol.jifenshop;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.jifen.ConverHistoryBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.BaseProtocol;

/**
 * 全部兑换记录
 */
public class ConverHistoryProtocol extends BaseProtocol<ConverHistoryBean> {

    public ConverHistoryProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected ConverHistoryBean parseFromJson(String json) {
        // TextUtils.isEmpty catches both null and "", so an empty response returns null without
        // parsing.
        return !TextUtils.isEmpty(json) ? GsonUtils.json2Bean(json, ConverHistoryBean.class) : null;
    }
}
