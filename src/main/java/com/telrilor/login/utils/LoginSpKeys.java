package com.telrilor.login.utils;

/**
 * 登录模块 SharedPreferences key 常量
 */
public class LoginSpKeys {
    /** 登录手机号 */
    public static final String login_mobile = "login_mobile";
}
