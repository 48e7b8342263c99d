/*
 * Holds one login response as three optional parts: the user data, the captcha parameters, and the
 * SMS verification ticket string, each stored and returned as given through plain accessors with
 * no checks.
 */
package com.telrilor.login.bean.result;

public class LoginResponseResult {
    private LoginResult loginResult;//用户信息
    private ValidateResult validate;//验证码
    private String verifyTicket;//短信验证码ticket

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public ValidateResult getValidate() {
        return validate;
    }

    public void setValidate(ValidateResult validate) {
        this.validate = validate;
    }

    public String getVerifyTicket() {
        return verifyTicket;
    }

    public void setVerifyTicket(String verifyTicket) {
        this.verifyTicket = verifyTicket;
    }
}
