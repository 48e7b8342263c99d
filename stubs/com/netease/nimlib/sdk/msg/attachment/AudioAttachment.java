/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.AudioAttachment: a voice
 * file with its length in milliseconds.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(File file, long duration) {
        super(file, null, null);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = toJsonObject();
        try {
            object.put("dur", duration);
        } catch (Exception e) {
            // JSONObject.put 只在键为 null 时抛出
        }
        return object.toString();
    }
}
