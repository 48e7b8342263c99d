/*
 * Pairs a login result with a validation result; nothing initializes either, so each is null when
 * a response leaves it out.
 */
package com.telrilor.user.bean;

public class LoginResponseResultBean {

    private LoginResultBean loginResult;
    private ValidateResultBean validate;

    public LoginResultBean getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResultBean loginResult) {
        this.loginResult = loginResult;
    }

    public ValidateResultBean getValidate() {
        return validate;
    }

    public void setValidate(ValidateResultBean validate) {
        this.validate = validate;
    }
}
