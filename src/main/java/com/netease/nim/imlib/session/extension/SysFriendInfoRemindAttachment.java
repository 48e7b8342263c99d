/*
 * Reminder message (remind, 18); it keeps the pushed JSON as it came.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class SysFriendInfoRemindAttachment extends CustomAttachment {
    private String content;

    public SysFriendInfoRemindAttachment() {
        super(CustomAttachmentType.remind);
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
