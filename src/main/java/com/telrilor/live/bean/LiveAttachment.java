/*
 * Minimal MsgAttachment whose JSON is always the empty object {}.
 */
package com.telrilor.live.bean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class LiveAttachment implements MsgAttachment {

    /**
     * The flag b is ignored; every call returns packData's constant.
     */
    @Override
    public String toJson(boolean b) {
        return packData();
    }


    public static String packData() {
        return "{}";
    }
}
