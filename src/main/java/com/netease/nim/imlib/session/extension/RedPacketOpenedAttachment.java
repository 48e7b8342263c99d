/*
 * Notice that a red packet was opened (OpenedRedPacket, 6): who sent the packet and who opened it.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketOpenedAttachment extends CustomAttachment {
    private static final String KEY_SEND = "sendPacketId";
    private static final String KEY_OPEN = "openPacketId";

    private String sendAccount;
    private String openAccount;

    public RedPacketOpenedAttachment() {
        super(CustomAttachmentType.OpenedRedPacket);
    }

    public String getSendAccount() {
        return sendAccount;
    }

    public String getOpenAccount() {
        return openAccount;
    }

    @Override
    protected void parseData(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        return data;
    }
}
