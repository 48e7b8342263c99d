/*
 * Carries the logged-in user's data returned by the server: identifiers, names, mobile number,
 * avatar URL, the ut credential string and two flags. Every value is stored and returned as given
 * through getters and setters, with no validation. toString renders all eight fields as one line
 * of text for logging.
 */
package com.telrilor.login.bean.result;

/**
 * @Description 服务端返回的登录用户数据
 **/
public class LoginResult {
    private String id;// 用户id
    private String username;// 用户名称
    private String mobile;// 用户手机号
    private String nickName;// 用户昵称
    private String headPickUrl;// 用户头像
    private String ut;// 用户凭证，请求头传入该值
    /**
     * Unset, this stays false, which per the field's own comment reads as a new user; the same
     * default applies to needBindMobile.
     */
    private boolean register;// 新用户false,老用户true
    private boolean needBindMobile;// true: 需要绑定, false: 不需要绑定

    @Override
    public String toString() {
        // The text is labelled OneKeyLoginResult, not the class name. id and mobile print without
        // quotes, unlike the other strings, and a null field prints as null. The ut credential
        // appears in full wherever this text is logged.
        return "OneKeyLoginResult{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", mobile=" + mobile +
                ", nickName='" + nickName + '\'' +
                ", headPickUrl='" + headPickUrl + '\'' +
                ", ut='" + ut + '\'' +
                ", register=" + register +
                ", needBindMobile=" + needBindMobile +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPickUrl() {
        return headPickUrl;
    }

    public void setHeadPickUrl(String headPickUrl) {
        this.headPickUrl = headPickUrl;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isNeedBindMobile() {
        return needBindMobile;
    }

    public void setNeedBindMobile(boolean needBindMobile) {
        this.needBindMobile = needBindMobile;
    }
}
