package com.netease.nim.imlib.session.module;

import java.io.Serializable;

/** A collected expression (sticker image): its URL, once downloaded its local path, and whether it is chosen in the manager. */
public class ExpressionModel implements Serializable {
    private String url;
    private String path;
    /** chosen in the manager's edit mode */
    private boolean select;

    public String getUrl() {
        return url;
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
