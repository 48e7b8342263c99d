/*
 * Set once by its constructor; with no accessors, the private fields can be read only
 * reflectively, as field-based JSON mappers do.
 */
package com.telrilor.user.bean;

public class SmsValidateBean {

    /**
     * captchaCode : 1234
     * captchaType : 1
     * mobile :
     */

    private String captchaCode;
    private int captchaType;
    private String mobile;

    public SmsValidateBean(String captchaCode, int captchaType, String mobile) {
        this.captchaCode = captchaCode;
        this.captchaType = captchaType;
        this.mobile = mobile;
    }
}
