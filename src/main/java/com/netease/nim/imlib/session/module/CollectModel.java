/*
 * One collected or sent file to show full screen (ShowCollectActivity): its address or local path
 * and its extension ("jpg" a picture, "mp4" a video).
 */
package com.netease.nim.imlib.session.module;

import java.io.Serializable;

public class CollectModel implements Serializable {
    private String extension;
    private String url;

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
