/*
 * Tagged SystemMessageOnlyText (9), this class stores the whole incoming JSON object as a string
 * and parses it back when packing.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class MessageOnlyTextAttachment extends CustomAttachment {
    public MessageOnlyTextAttachment() {
        super(CustomAttachmentType.SystemMessageOnlyText);
    }

    /**
     * There is no setter, so content is filled only by fromJson through parseData.
     */
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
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
