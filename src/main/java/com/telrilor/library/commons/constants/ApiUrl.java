/*
 * Full URLs of shop-server endpoints the code passes to Retrofit as @Url (on the configured server).
 */
package com.telrilor.library.commons.constants;

import com.telrilor.library.config.EvnConstants;

public class ApiUrl {

    public static class community {
        /** 凭授权码上传文件 */
        public static String authUploadFile = EvnConstants.CurrentEvn.BASEURL + "file/authUpload";
        /** 凭授权码上传文件（分片/带文件名） */
        public static String authUploadFile2 = EvnConstants.CurrentEvn.BASEURL + "file/v2/authUpload";
    }
}
