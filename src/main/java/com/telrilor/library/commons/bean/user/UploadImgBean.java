/*
 * The server's answer to an avatar upload.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class UploadImgBean implements Serializable {
    /**
     * Where the uploaded picture can be fetched.
     */
    public String filePath;
}
