/*
 * Holds the logged-in user as a single enum instance. The in-memory UserBean is mirrored to
 * preferences as JSON. initUserInfo restores it at startup, and updateByLogin replaces it from a
 * login response. updateByGetUserInfo merges profile data into it, and the paid-member setters
 * change single flags. Every write goes through saveUser, which persists the bean and then sets it
 * in memory. loginOut clears both the in-memory copy and the stored JSON, so nothing comes back
 * on the next initUserInfo.
 */
package com.telrilor.library.commons.bean.user;

import android.text.TextUtils;

import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;

public enum GlobalUser {
    INSTANCE;

    public String activityShareCode;

    /**
     * Null means no user has been restored or logged in; the getters below then return empty
     * strings or an empty UserBean.
     */
    private UserBean bean = null;

    /**
     * All three must hold: a bean exists, its login flag is set, and its ut is non-empty.
     */
    public boolean isLogin() {
        return bean != null && bean.isLoginState() && !TextUtils.isEmpty(bean.getUt());
    }

    /**
     * Returns "" only when no bean is held; with a bean it returns getUt() unchanged, which may
     * itself be null or empty.
     */
    public String getLoginUt() {
        return bean == null ? "" :  bean.getUt();
    }

    public String getLoginMobile() {
        return bean == null ? "" :  bean.getLoginPhone();
    }

    public String getMemberId(){
        return bean == null ? "" : bean.getMemberId();
    }

    /**
     * When no user is held this returns a fresh UserBean that is not stored, so changes to it are
     * lost unless it is passed to updateUser or saved.
     */
    public UserBean getUserInfo() {
        return bean == null ? new UserBean() : bean;
    }

    public void updateUser(UserBean bean) {
        this.bean = bean;
    }

    public void loginOut() {
        bean = null;
        PreferencesUtils.putString("account_user_info", "");
    }

    /**
     * Must run before the login getters, or they see no user. An empty stored string or a parse
     * failure leaves bean as it was.
     */
    public void initUserInfo() {
        try {
            String json = PreferencesUtils.getString("account_user_info");
            if (!TextUtils.isEmpty(json)) {
                bean = GsonUtils.fromJson(json, UserBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Discards the previous bean completely. The ut is copied only when non-empty. data.id fills
     * both the login user id and the member id. bean is assigned before any field is read, so if
     * reading userInfo.data throws, the partly filled bean stays in memory unsaved.
     */
    public void updateByLogin(LoginUserInfoBean userInfo) {
        try {
            bean = new UserBean();
            if (!TextUtils.isEmpty(userInfo.ut)) {
                bean.setUt(userInfo.ut);
            }
            bean.setLoginUserId(userInfo.data.id);
            bean.setLoginPhone(userInfo.data.mobile);
            bean.setNickname(userInfo.data.nickname);
            bean.setHeadPicUrl(userInfo.data.headPicUrl);
            bean.setMemberId(userInfo.data.id);
            bean.sex = !TextUtils.isEmpty(userInfo.data.sex) ? userInfo.data.sex : "";
            bean.birthdayStr = userInfo.data.birthdayStr;
            bean.addressDetail = userInfo.data.addressDetail;
            bean.userAddress = userInfo.data.userAddress;

            bean.setLoginState(true);
            saveUser(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges into the existing bean: empty strings and null sub-objects leave the old values in
     * place. Gender and birthday are always overwritten, with an empty gender stored as "". If no
     * bean is held, the first setter throws, the exception is printed, and nothing changes.
     */
    public void updateByGetUserInfo(MineUserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        try {

            if (!TextUtils.isEmpty(userInfo.userId)) {
                bean.setLoginUserId(userInfo.userId);
            }
            if (!TextUtils.isEmpty(userInfo.mobile)) {
                bean.setLoginPhone(userInfo.mobile);
            }
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                bean.setNickname(userInfo.nickName);
            }
            if (!TextUtils.isEmpty(userInfo.headPickUrl)) {
                bean.setHeadPicUrl(userInfo.headPickUrl);
            }
            if (!TextUtils.isEmpty(userInfo.userId)) {
                bean.setMemberId(userInfo.userId);
            }
            if (userInfo.paidMember != null) {
                bean.setPaidMember(userInfo.paidMember.paidMember);
            }
            if (userInfo.paidMember != null) {
                bean.setPtPaidMember(userInfo.paidMember.platinumPaidMember);
            }
            if (userInfo.vipInfo != null) {
                bean.setMemberLevel(userInfo.vipInfo.level);
            }
            bean.sex = !TextUtils.isEmpty(userInfo.gender) ? userInfo.gender : "";
            bean.birthdayStr = userInfo.birthday;

            bean.setLoginState(true);
            saveUser(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If no user is held, getUserInfo supplies a new UserBean; saving it with only this flag set
     * makes it the in-memory user.
     */
    public void setPaidMember(boolean isPay) {
        UserBean userBean = getUserInfo();
        if (userBean == null) {
            return;
        }
        userBean.setPaidMember(isPay);
        saveUser(userBean);
    }

    public void setPtPaidMember(boolean isPay) {
        UserBean userBean = getUserInfo();
        if (userBean == null) {
            return;
        }
        userBean.setPtPaidMember(isPay);
        saveUser(userBean);
    }

    /**
     * Writes to preferences before updating memory. If JSON conversion throws, neither copy
     * changes.
     */
    private void saveUser(UserBean bean) {
        try {
            PreferencesUtils.putString("account_user_info", GsonUtils.toJson(bean));
            GlobalUser.INSTANCE.updateUser(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
