/*
 * Holds home-page, search, recommendation and refund URL strings, each host plus a /slag/service
 * path.
 */
package com.telrilor.app.api;

public class SlagPhp implements Config {
    /**
     * Refund apply and detail live under slag, while refund initialization is under snapdragon in
     * SnapdragonPhp, so one refund flow calls both services.
     */
    public static String refundApply = host + "/slag/service/refundApply";//申请退货
    public static String refundDetail= host + "/slag/service/refundDetail";//退款详情
    public static String productHotsearch= host + "/slag/service/productHotsearch";//热门关键词
    public static String shareInit =host + "/slag/service/shareInit";
    /**
     * The home-page path ends in a 3 suffix; keep it exactly, since the string is sent unchanged.
     */
    public static String homeInit3 = host + "/slag/service/homeInit3";//首页
    public static String homeLyfHot= host + "/slag/service/homeLyfHot";//猜你喜欢
    public static String homeRecomList= host + "/slag/service/homeRecomList";//优优推荐列表
    public static String homeRanking= host + "/slag/service/homeRanking";//优优排行
    public static String productRecom= host + "/slag/service/productRecom";//商品推荐
    public static String lyfHotDetail= host + "/slag/service/lyfHotDetail";//猜你喜欢-更多
    public static String customHome= host + "/slag/service/customHome";//定制服务
    public static String homeRecomDetail= host + "/slag/service/homeRecomDetail";//优优推荐详情
}
