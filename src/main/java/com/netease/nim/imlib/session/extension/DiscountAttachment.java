/*
 * A shared coupon; the coupon travels as its JSON text. CustomAttachmentType names no coupon code,
 * so it takes 13, the one code that list leaves free.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DiscountAttachment extends CustomAttachment {
    private static final int TYPE_DISCOUNT = 13;
    private static final String KEY_CONTENT = "content";

    private String content;

    public DiscountAttachment(String content) {
        super(TYPE_DISCOUNT);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString(KEY_CONTENT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_CONTENT, content);
        return data;
    }
}
