/*
 * Tagged liveConnectMicrophone (100), this class keeps the incoming JSON object whole as a string.
 * packData parses the string back, so fields of any name pass through.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 直播连麦申请：消息体
 */
public class MessageOnlyLiveTextAttachment extends CustomAttachment {
    public MessageOnlyLiveTextAttachment() {
        super(CustomAttachmentType.liveConnectMicrophone);
    }

    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        // content stays null until fromJson has run. If the text cannot be parsed, the exception
        // is swallowed and null is packed.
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
