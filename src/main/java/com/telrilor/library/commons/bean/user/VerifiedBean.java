/*
 * Carries real-name verification status, with the name and certificate number held encrypted and
 * decrypted on read.
 */
package com.telrilor.library.commons.bean.user;

import com.telrilor.library.utils.AESUtil;

import java.io.Serializable;

public class VerifiedBean implements Serializable {

    public String reason;
    public int authStatus;
    private String cipherRealName;
    private String cipherCertificateNo;

    /**
     * 真实姓名
     */
    public String getRealName() {
        // Decrypts the stored cipher text on every call through AESUtil; the plain value is never
        // kept in a field.
        return AESUtil.decrypt(cipherRealName);
    }


    /**
     * 证件号码
     */
    public String getCertificateNo() {
        return AESUtil.decrypt(cipherCertificateNo);
    }

}
