/*
 * Fallback attachment with type 0. It keeps the whole incoming JSON object as a string and parses
 * it again when packing, so a payload of any shape passes through.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    /** A message of another type whose payload is kept the same way, as it came. */
    protected DefaultCustomAttachment(int type) {
        super(type);
    }

    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    protected JSONObject packData() {

        // If the stored text cannot be parsed, the exception is swallowed and null is returned as
        // the payload.
        JSONObject data = null;
        try {
            data = JSONObject.parseObject(content);
        } catch (Exception e) {
            // unparsable content is packed as null
        }

        return data;
    }

    public String getContent() {
        return content;
    }
}
