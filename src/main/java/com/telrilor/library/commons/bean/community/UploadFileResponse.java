/*
 * The server's answer to a file upload: where the file can now be fetched.
 */
package com.telrilor.library.commons.bean.community;

import java.io.Serializable;

public class UploadFileResponse implements Serializable {
    public String url;
}
