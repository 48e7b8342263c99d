/*
 * The logged-in user as GlobalUser keeps it and stores it as JSON: session token (ut), ids, phone,
 * profile and membership flags.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class UserBean implements Serializable {

    private String ut;
    private boolean loginState;
    private String loginUserId;
    private String loginPhone;
    public String memberId;
    private boolean ptPaidMember;

    public String nickname;
    public String headPicUrl;
    public String sex;
    public String birthdayStr;
    public String addressDetail;
    public String userAddress;
    /**
     * 会员等级数字
     */
    public String memberLevel;
    /**
     * 是否开通付费会员
     */
    public boolean paidMember;
    /**
     * Set from the global configuration: the user is an employee.
     */
    public boolean isInEmployee;

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getSex() {
        return sex;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }

    public boolean isPaidMember() {
        return paidMember;
    }

    public void setPaidMember(boolean paidMember) {
        this.paidMember = paidMember;
    }

    public boolean isPtPaidMember() {
        return ptPaidMember;
    }

    public void setPtPaidMember(boolean ptPaidMember) {
        this.ptPaidMember = ptPaidMember;
    }
}
