/*
 * The server's answer to an image or short-video upload.
 */
package com.telrilor.library.commons.bean.file;

import java.io.Serializable;

public class UploadFileResult implements Serializable {
}
