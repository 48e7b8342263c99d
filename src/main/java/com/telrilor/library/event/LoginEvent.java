/*
 * Event with two public, non-final flags, isLogin and isRegister, set by its only constructor.
 */
package com.telrilor.library.event;

public class LoginEvent {
    public boolean isLogin;
    public boolean isRegister;


    /**
     * @param isLogin 登陆成功，true，退出登陆，false
     */
    public LoginEvent(boolean isLogin,boolean isRegister) {
        this.isLogin = isLogin;
        this.isRegister = isRegister;
    }
}
