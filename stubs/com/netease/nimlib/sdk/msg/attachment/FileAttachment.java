/*
 * Stand-in for the NetEase NIM SDK's com.netease.nimlib.sdk.msg.attachment.FileAttachment: a local
 * file sent with a message (path, size, display name and MD5).
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    protected String path;
    protected long size;
    protected String displayName;
    protected String md5;
    /** 上传后文件在云端的地址 */
    protected String url;

    public FileAttachment() {
    }

    public FileAttachment(File file, String displayName, String md5) {
        this.path = file == null ? null : file.getPath();
        this.size = file == null ? 0 : file.length();
        this.displayName = displayName != null ? displayName : (file == null ? null : file.getName());
        this.md5 = md5;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** 文件的扩展名 */
    protected String extension;

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    /** 缩略图的本地文件：这里不生成缩略图，没有 */
    public String getThumbPath() {
        return null;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** 本地文件的文件名 */
    public String getFileName() {
        return path == null ? displayName : new File(path).getName();
    }

    public String getMd5() {
        return md5;
    }

    protected JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("path", path);
            object.put("size", size);
            object.put("name", displayName);
            object.put("md5", md5);
            object.put("url", url);
        } catch (Exception e) {
            // JSONObject.put 只在键为 null 时抛出
        }
        return object;
    }

    @Override
    public String toJson(boolean send) {
        return toJsonObject().toString();
    }
}
