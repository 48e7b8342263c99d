/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.VideoAttachment: a video
 * file with its duration (ms) and frame size.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

public class VideoAttachment extends FileAttachment {
    private final long duration;
    private int width;
    private int height;

    public VideoAttachment(File file, long duration, int width, int height, String md5) {
        super(file, null, md5);
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** 缩略图要存的本地文件：视频文件旁的 .thumb.jpg */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = toJsonObject();
        try {
            object.put("dur", duration);
            object.put("w", width);
            object.put("h", height);
        } catch (Exception e) {
            // JSONObject.put 只在键为 null 时抛出
        }
        return object.toString();
    }
}
