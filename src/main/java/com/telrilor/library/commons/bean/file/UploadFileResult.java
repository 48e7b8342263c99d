/*
 * The server's answer to an image or short-video upload.
 */
package com.telrilor.library.commons.bean.file;

import java.io.Serializable;

public class UploadFileResult implements Serializable {

    private String originalFileName;
    private String url;

    public String getOriginalFileName() {
        return originalFileName;
    }

    public String getUrl() {
        return url;
    }
}
