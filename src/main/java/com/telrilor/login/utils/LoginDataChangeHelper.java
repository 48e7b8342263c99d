/*
 * Stores a successful login. loginSuccess tags the analytics tracker with the user id, copies the
 * LoginResult fields into a LoginUserInfoBean, and saves the user info, token, member id and
 * mobile through AccountLoginHelper. It then resolves UserLoginService by its ARouter path and
 * notifies it with GlobalUser's user info and the register flag. Any exception in the save or
 * notify steps is printed and swallowed, so the steps before the failure stay saved.
 */
package com.telrilor.login.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.growingio.android.sdk.autotrack.GrowingAutotracker;
import com.telrilor.library.commons.bean.user.GlobalUser;
import com.telrilor.library.commons.bean.user.LoginUserInfoBean;
import com.telrilor.library.commons.service.UserLoginService;
import com.telrilor.library.helper.AccountLoginHelper;
import com.telrilor.login.bean.result.LoginResult;

/**
 * 用户登录数据变更帮助类
 */


public class LoginDataChangeHelper {

    /**
     * 登录成功：保存用户数据并通知登录服务
     */
    public static void loginSuccess(LoginResult data) {
        // With null input the method returns silently: nothing is saved and no one is notified.
        if (data == null) {
            return;
        }

        // This call sits outside the try block, so an exception thrown here reaches the caller and
        // nothing is saved.
        GrowingAutotracker.get().setLoginUserId(data.getId());

        LoginUserInfoBean userInfoBean = new LoginUserInfoBean();
        userInfoBean.ut = data.getUt();

        LoginUserInfoBean.UserInfoDetailBean bean = new LoginUserInfoBean.UserInfoDetailBean();
        bean.id = data.getId();
        bean.mobile = data.getMobile();
        bean.headPicUrl = data.getHeadPickUrl();
        bean.username = data.getUsername();
        bean.nickname = data.getNickName();

        userInfoBean.data = bean;

        try {
            AccountLoginHelper.saveUserInfo(userInfoBean);
            AccountLoginHelper.saveToken(userInfoBean.ut);
            String memberId = "";
            String mobile = "";
            // saveMemberId runs only when the id is non-empty, and the mobile check below follows
            // the same rule.
            if (userInfoBean.data != null && !TextUtils.isEmpty(userInfoBean.data.id)) {
                memberId = userInfoBean.data.id;
                AccountLoginHelper.saveMemberId(memberId);
            }
            if (userInfoBean.data != null && !TextUtils.isEmpty(userInfoBean.data.mobile)) {
                mobile = userInfoBean.data.mobile;
                AccountLoginHelper.saveMobile(mobile);
            }
            // The service is looked up by route path. If nothing is registered under that path,
            // the result is null and the notification is skipped.
            UserLoginService service = (UserLoginService) ARouter.getInstance().build("/app/UserLoginServiceImpl").navigation();
            if (service != null) {
                service.loginSuccess(GlobalUser.INSTANCE.getUserInfo(), data.isRegister());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
