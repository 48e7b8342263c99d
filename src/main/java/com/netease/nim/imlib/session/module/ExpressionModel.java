package com.netease.nim.imlib.session.module;

import java.io.Serializable;

/** A collected expression (sticker image): its URL, once downloaded its local path, and whether it is chosen in the manager. */
public class ExpressionModel implements Serializable {
    private String url;
    private String path;
    private String name;
    private String width;
    private String height;
    /** saved from an emotion (its url downloaded) rather than from a picture message */
    private boolean emotion;
    /** chosen in the manager's edit mode */
    private boolean select;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setEmotion(boolean emotion) {
        this.emotion = emotion;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
