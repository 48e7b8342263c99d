/*
 * Extends the SDK FileAttachment instead of CustomAttachment and builds its own JSON from the
 * inherited path, md5, url and size. It tags that JSON SnapChat (2) for
 * CustomAttachParser.packData, and the JSONObject constructor restores the fields through load.
 */
package com.netease.nim.imlib.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * 阅后即焚消息
 */
public class SnapChatAttachment extends FileAttachment {

    private static final String KEY_PATH = "path";

    private static final String KEY_MD5 = "md5";

    private static final String KEY_URL = "url";

    private static final String KEY_SIZE = "size";

    public SnapChatAttachment() {
    }

    /**
     * load reads from data without a null check, so data must be non-null.
     */
    public SnapChatAttachment(JSONObject data) {
        load(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        try {
            // The local path is written only when not sending, so a sent payload never carries it.
            // md5 is left out when it is empty.
            if (!send && !TextUtils.isEmpty(path)) {
                data.put(KEY_PATH, path);
            }
            if (!TextUtils.isEmpty(md5)) {
                data.put(KEY_MD5, md5);
            }
            data.put(KEY_URL, url);
            data.put(KEY_SIZE, size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packData(CustomAttachmentType.SnapChat, data);
    }

    private void load(JSONObject data) {
        path = data.getString(KEY_PATH);
        md5 = data.getString(KEY_MD5);
        url = data.getString(KEY_URL);
        // A missing size key gives 0 rather than a null Long.
        size = data.containsKey(KEY_SIZE) ? data.getLong(KEY_SIZE) : 0;
    }

}
