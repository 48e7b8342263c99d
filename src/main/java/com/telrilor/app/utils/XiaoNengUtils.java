/*
 * Keeps static settings for an online customer-service chat, including a key, a setting id and a
 * group name, next to a static entry point that takes an Activity and an item parameter.
 */
package com.telrilor.app.utils;

import android.app.Activity;

/**
 * 小能在线客服
 */
public class XiaoNengUtils {
    private static String appkey = "YOUR_XIAONENG_APPKEY";//appkey:商家身份标识
    private static String settingid = "YOUR_XIAONENG_SETTINGID";
    private static String sellerid = "";//商家id
    private static String group = "示例商城在线客服";//用户组信息
    private static String erpparam = "";//erpParam 企业用户私有数据
    private static String customerConent = "";//客户自定义信息
    private static String targetname = "";//客服昵称


    public static void startActivity(Activity mActivity, String itemparam) {
    }
}
