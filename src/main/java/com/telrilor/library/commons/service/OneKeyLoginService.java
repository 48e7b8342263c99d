/*
 * Declares the ARouter-provided one-tap login contract. Callers initialise it with an activity
 * name and a callback, fetch phone info, then open the login page. getInitState and
 * getCanKeyLoginState expose progress and availability.
 */
package com.telrilor.library.commons.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface OneKeyLoginService extends IProvider {
    /**
     * The initialisation states are numbered 0 to 3 in the order idle, initializing, success and
     * fail.
     */
    int INIT_STATE_IDLE = 0;
    int INIT_STATE_INITIALIZING = 1;
    int INIT_STATE_SUCCESS = 2;
    int INIT_STATE_FAIL = 3;

    void oneKeyLoginInit(String activityName,InitCallBackListener listener);
    void oneKeyLoginGetPhoneInfo();

    void openOneKeyLogin();
    void openOneKeyLogin(OpenStatusListener listener);

    interface OpenStatusListener {

        void getOpenStatus(boolean status);
    }

    int getInitState();

    void tryGetPhoneInfoAgainOnError();

    boolean isOpenLoginPage();

    boolean getCanKeyLoginState();

    interface InitCallBackListener {
        void initState(boolean isSuccess, String resultMsg);
    }
}
