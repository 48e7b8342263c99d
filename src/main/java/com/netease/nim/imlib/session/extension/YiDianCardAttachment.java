/*
 * A shared 易点卡 prepaid card (YiDianCard, 12); the card travels as its JSON text.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.imlib.yidiancard.model.YKD001Model;

public class YiDianCardAttachment extends CustomAttachment {
    private static final String KEY_CONTENT = "content";

    private String content;
    /** the card it was made from; a received attachment has only its text */
    private YKD001Model.RowsBean bean;

    public YiDianCardAttachment(YKD001Model.RowsBean card) {
        super(CustomAttachmentType.YiDianCard);
        this.content = JSON.toJSONString(card);
        this.bean = card;
    }

    public YKD001Model.RowsBean getBean() {
        return bean;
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
