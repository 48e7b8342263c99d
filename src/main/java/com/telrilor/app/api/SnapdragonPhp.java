/*
 * Holds order-service URL strings, each host plus a /snapdragon/service path, for listing,
 * details, refunds, creation, updates and delivery info.
 */
package com.telrilor.app.api;

public class SnapdragonPhp implements Config {
    //我的订单列表
    public static String getOrderList = host + "/snapdragon/service/getOrderList";
    public static String getOrderDetail = host + "/snapdragon/service/getOrderDetail";//订单详情
    public static String refundInit= host + "/snapdragon/service/refundInit";//退款初始化（退货商品列表/退货凭证上传图片）
    public static String orderCreate= host + "/snapdragon/service/orderCreate";//下单创建
    /**
     * The generic field name update targets order modification only.
     */
    public static String update = host +"/snapdragon/service/update"; // 订单修改
    public static String deliveryinfo = host+"/snapdragon/service/deliveryinfo";//物流信息
}
