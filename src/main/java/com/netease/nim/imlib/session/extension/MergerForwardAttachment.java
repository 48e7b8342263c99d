/*
 * Wraps one string for msgMergerForward messages, sent and read under the key mergeForwardId.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class MergerForwardAttachment extends CustomAttachment {


    public MergerForwardAttachment() {
        super(CustomAttachmentType.msgMergerForward);
    }

    /**
     * content holds only the mergeForwardId value. getContent and setContent read and write it
     * directly.
     */
    private String content;

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("mergeForwardId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("mergeForwardId", content);
        return data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
