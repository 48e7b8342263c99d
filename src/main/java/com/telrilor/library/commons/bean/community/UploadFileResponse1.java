/*
 * The server's answer to an upload through uploadFileV2.
 */
package com.telrilor.library.commons.bean.community;

import java.io.Serializable;

public class UploadFileResponse1 implements Serializable {
    /**
     * Whether the post was updated with the uploaded files.
     */
    public boolean postUpdateStatus;
    /**
     * Whether the files were stored.
     */
    public boolean fileUploadStatus;
}
