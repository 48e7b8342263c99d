/*
 * Base for custom message attachments: each subclass fixes a type code and supplies parseData and
 * packData. fromJson skips null input, and toJson passes the type with the subclass JSON to
 * CustomAttachParser.packData, ignoring the send flag.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }
    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

}
