/*
 * System session message with a picture (SystemMessage, 10); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SystemMessageImageNewAttachment extends CustomAttachment {
    private String content;

    public SystemMessageImageNewAttachment() {
        super(CustomAttachmentType.SystemMessage);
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
