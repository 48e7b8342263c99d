/*
 * Request body shared by the login flows, filled field by field by the screens before being handed
 * to the presenter. The setters for account, password, confirmPassword and mobile pass the value
 * through AESUtil.encrypt before storing it, so their getters return the encrypted form. All other
 * fields are stored exactly as given. Callers should set the plain value only once, because each
 * of those setters encrypts whatever it receives.
 */
package com.telrilor.login.bean.params;

import com.telrilor.library.utils.AESUtil;
import com.telrilor.login.bean.result.ValidateResult;

/**
 * 功能说明：验证码请求体
 */
public class VerificationParams {

    private String account;
    private String password;
    private String confirmPassword;
    private String captchaCode;
    private String captchaType;
    /**
     * Held as a ValidateResult object rather than a string and stored as given.
     */
    private ValidateResult validate;
    private String mobile;
    private String utTemp;
    private String longitude;
    private String latitude;
    private String areacode;
    private String shareCode;

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        // Stored encrypted, like password.
        this.confirmPassword = AESUtil.encrypt(confirmPassword);
    }

    public String getUtTemp() {
        return utTemp;
    }

    public void setUtTemp(String utTemp) {
        this.utTemp = utTemp;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        // The code typed by the user is stored in plain form.
        this.captchaCode = captchaCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = AESUtil.encrypt(account);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = AESUtil.encrypt(password);
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // The verification screen passes the raw number here, and it is stored encrypted.
        this.mobile = AESUtil.encrypt(mobile);
    }

    public ValidateResult getValidate() {
        return validate;
    }

    public void setValidate(ValidateResult validate) {
        this.validate = validate;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getAreacode() {
        return areacode;
    }

    public void setAreacode(String areacode) {
        // Location fields are stored exactly as read from GlobalLocation by the SMS login flow.
        this.areacode = areacode;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
