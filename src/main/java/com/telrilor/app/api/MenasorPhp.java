/*
 * Holds two payment endpoint URLs, each host plus a /menasor/service path.
 */
package com.telrilor.app.api;

public class MenasorPhp implements Config{
    //支付相关
    public static String getPayList= host +"/menasor/service/getPayList";//获取支付方式
    public static String orderPay= host + "/menasor/service/orderPay";//订单支付
}
