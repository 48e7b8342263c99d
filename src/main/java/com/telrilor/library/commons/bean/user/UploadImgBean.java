/*
 * The server's answer to an avatar upload.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class UploadImgBean implements Serializable {
}
