/*
 * Declares the ARouter-provided login state contract. It covers recording a login, loading user
 * info and global config, expiry and logout, plus login-success callbacks stored under string keys
 * so the same key can remove them later.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.telrilor.library.commons.bean.user.UserBean;

public interface UserLoginService extends IProvider {

    void loginSuccess(UserBean userBean,boolean needCallBack);

    void initUserInfo();

    void initGlobalConfig();

    void userInfoExpire(String resultMsg);

    void loginOut();

    void addLoginSuccessCallBack(String key, LoginSuccessCallBack loginSuccessCallBack);

    boolean removeLoginSuccessCallBack(String key);

    interface LoginSuccessCallBack {
        void loginSuccess();
    }
}
