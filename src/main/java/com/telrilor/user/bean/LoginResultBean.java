/*
 * Plain getter/setter holder for a logged-in user's identity fields plus three boolean flags. The
 * flags are primitives that default to false, so a response that omits one reads as false.
 * toString renders all ten fields on one line.
 */
package com.telrilor.user.bean;

public class LoginResultBean {

    /**
     * The label printed is OneKeyLoginResult, not LoginResultBean, and mobile and id are printed
     * without quotes, unlike the other strings.
     */
    @Override
    public String toString() {
        // A null field prints as the word null, because string concatenation converts null
        // references.
        return "OneKeyLoginResult{" +
                "id=" + id +
                ", username='" + username + '\'' +
                ", mobile=" + mobile +
                ", nickName='" + nickName + '\'' +
                ", headPickUrl='" + headPickUrl + '\'' +
                ", ut='" + ut + '\'' +
                ", needSetPassword=" + needSetPassword +
                ", register=" + register +
                ", needBindMobile=" + needBindMobile +
                '}';
    }

    /**
     * id and mobile are Strings, even though toString prints them unquoted like the boolean
     * fields.
     */
    private String id;
    private String username;
    private String mobile;
    private String nickName;
    private String headPickUrl;
    private String ut;
    //是否需要设置密码
    private boolean needSetPassword;
    //是否需要进入注册流程
    private boolean register;

    /**
     * Like the other two flags, a primitive, so an absent value cannot be told apart from false.
     */
    private boolean needBindMobile;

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

    public boolean isNeedSetPassword() {
        return needSetPassword;
    }

    public void setNeedSetPassword(boolean needSetPassword) {
        this.needSetPassword = needSetPassword;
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
