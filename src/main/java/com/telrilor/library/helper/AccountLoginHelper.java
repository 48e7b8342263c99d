/*
 * Keeps the logged-in user's session in preferences under fixed string keys and mirrors it into
 * GlobalUser.INSTANCE. saveUserInfo serializes the login bean to JSON after updating the global
 * user, and the getters read the stored strings back. The token, member id and mobile live under
 * their own keys, so each has its own save call and is not part of the JSON bean. LoginOut clears
 * the global user and writes an empty string to all five keys, which keeps them in step.
 */
package com.telrilor.library.helper;

import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.LoginUserInfoBean;
import com.telrilor.library.commons.bean.user.UserBean;
import com.telrilor.library.utils.GsonUtils;
import com.telrilor.library.utils.PreferencesUtils;
import com.telrilor.library.utils.ServiceExtToolKt;

/**
 * 类功能:登录帮助类
 */

public class AccountLoginHelper {

    /**
     * The global user and the getQiyuPolicyServiceTool update run before the JSON write. Any
     * exception is printed and swallowed, so later steps are skipped and the caller gets no
     * signal.
     */
    public static void saveUserInfo(LoginUserInfoBean loginUserInfoBean) {
        try {
            GlobalUser.INSTANCE.updateByLogin(loginUserInfoBean);
            ServiceExtToolKt.getQiyuPolicyServiceTool().update();
            PreferencesUtils.putString("login_user_info", GsonUtils.toJson(loginUserInfoBean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LoginUserInfoBean getUserInfo() {
        try {
            String userInfoStr = PreferencesUtils.getString("login_user_info");
            // Any exception while reading or parsing the stored string ends in the null return
            // below.
            return GsonUtils.fromJson(userInfoStr, LoginUserInfoBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    public static UserBean getAccountInfo() {
        try {
            String userInfoStr = PreferencesUtils.getString("account_user_info");
            return GsonUtils.fromJson(userInfoStr, UserBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveToken(String token) {
        PreferencesUtils.putString("token", token);
    }

    public static String getToken() {
        // With no saved token the result is an empty string, not null, so callers test for
        // emptiness.
        return PreferencesUtils.getString("token", "");
    }

    public static void saveMemberId(String memberId) {
        PreferencesUtils.putString("user_memberId", memberId);
    }

    public static String getMemberId() {
        return PreferencesUtils.getString("user_memberId", "");
    }

    public static void saveMobile(String mobile) {
        PreferencesUtils.putString("user_mobile", mobile);
    }

    public static String getMobile() {
        return PreferencesUtils.getString("user_mobile", "");
    }

    /**
     * Keys are overwritten with empty strings rather than removed, so after logout the string
     * getters return empty values.
     */
    public static void LoginOut() {
        GlobalUser.INSTANCE.loginOut();
        PreferencesUtils.putString("token", "");
        PreferencesUtils.putString("login_user_info", "");
        PreferencesUtils.putString("user_mobile", "");
        PreferencesUtils.putString("user_memberId", "");
        PreferencesUtils.putString("account_user_info", "");
    }
}
