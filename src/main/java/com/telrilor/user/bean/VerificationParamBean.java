/*
 * Request parameters for login, password and phone checks. The setters for account, password,
 * confirmPassword and mobile pass their input through AESUtil.encrypt before storing it, so those
 * getters return what encrypt produced, not the original input. The other fields are stored as
 * given.
 */
package com.telrilor.user.bean;

import com.telrilor.library.utils.AESUtil;

public class VerificationParamBean {

    private ValidateResultBean validate;

    /**
     * captchaCode, captchaType, utTemp and validate are stored exactly as passed.
     */
    private String captchaCode;

    /*
     * 短信验证码类型 1.登陆类型(手机验证码登录) 2.修改密码 3.绑定新手机
     * */
    private String captchaType;

    /*
     * 验证码或密码登录的手机号
     * */
    private String mobile;

    /*
     * 短信验证码登录的account为手机号，密码登录的account为手机号/用户名/邮箱
     * */
    private String account;
    /*
     * 密码
     * */
    private String password;

    private String utTemp;
    /**
     * 确认密码
     */
    private String confirmPassword;


    public String getConfirmPassword() {
        return confirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        // Encryption runs on every set, so passing an already encrypted value encrypts it a second
        // time; pass plain input only.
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
        this.captchaCode = captchaCode;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // Stored in encrypted form, so comparisons against getAccount need encrypted values.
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
        this.mobile = AESUtil.encrypt(mobile);
    }

    public ValidateResultBean getValidate() {
        return validate;
    }

    public void setValidate(ValidateResultBean validate) {
        this.validate = validate;
    }
}
