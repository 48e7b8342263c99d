/*
 * Wraps a data map as a message attachment whose JSON always carries type 100 next to the given
 * data, serialized with Gson on each toJson call.
 */
package com.telrilor.live.liveIm;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;

/**
 * 连麦单聊，房间号
 */
public class LianMaiAttachment implements MsgAttachment {

    private Map map = new HashMap();

    /**
     * type 参数未使用，消息类型固定为 100
     *
     * @param type
     * @param data
     */
    public LianMaiAttachment(int type, Map data){
        map.put("type", 100);
        map.put("data", data);
    }

    @Override
    public String toJson(boolean b) {
        return new Gson().toJson(map);
    }
}
