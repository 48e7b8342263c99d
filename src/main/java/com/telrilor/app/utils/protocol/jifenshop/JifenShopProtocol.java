/*
 * Maps a JSON response onto a JifenShopBean with GsonUtils; every instance starts with the
 * inherited isSavaData flag set to false.
 */
package com.telrilor.app.utils.protocol.jifenshop;

import android.content.Context;
import android.text.TextUtils;

import com.telrilor.app.entity.php.jifen.JifenShopBean;
import com.telrilor.app.utils.GsonUtils;
import com.telrilor.app.utils.protocol.BaseProtocol;

/**
 * 积分商城
 */
public class JifenShopProtocol extends BaseProtocol<JifenShopBean> {

    public JifenShopProtocol(Context context) {
        super(context);
        isSavaData = false;
    }

    @Override
    protected JifenShopBean parseFromJson(String json) {
        // Null or empty input returns null; only a non-empty string is parsed.
        return !TextUtils.isEmpty(json) ? GsonUtils.json2Bean(json, JifenShopBean.class) : null;
    }
}
