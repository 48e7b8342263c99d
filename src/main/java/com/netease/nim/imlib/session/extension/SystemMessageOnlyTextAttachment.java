/*
 * Text-only system message (SystemMessageOnlyText, 9); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SystemMessageOnlyTextAttachment extends CustomAttachment {
    private String content;

    public SystemMessageOnlyTextAttachment() {
        super(CustomAttachmentType.SystemMessageOnlyText);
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
