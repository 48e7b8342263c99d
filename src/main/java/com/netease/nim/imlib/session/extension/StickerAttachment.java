/*
 * Sticker message (Sticker, 3); it keeps its JSON (the sticker set and name) as it came.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class StickerAttachment extends CustomAttachment {
    private String content;

    public StickerAttachment() {
        super(CustomAttachmentType.Sticker);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        try {
            return JSONObject.parseObject(content);
        } catch (Exception e) {
            return null;
        }
    }
}
