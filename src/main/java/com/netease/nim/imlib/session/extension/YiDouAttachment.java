/*
 * Shared 易豆 points (YIDOU, 16); the share travels as its JSON text.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.imlib.yidiancard.model.YKD001Model;

public class YiDouAttachment extends CustomAttachment {
    private static final String KEY_CONTENT = "content";

    private String content;

    public YiDouAttachment(YKD001Model.RowsBean bean) {
        super(CustomAttachmentType.YIDOU);
        this.content = JSON.toJSONString(bean);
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
