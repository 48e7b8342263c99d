/*
 * Builds the cart and order-confirmation endpoint URLs by appending fixed /fireflight/service
 * paths to the inherited host. Each field is computed once when the class initializes. Because
 * host is itself a constant, a later change to the stored host preference does not reach these
 * strings until the app process restarts.
 */
package com.telrilor.app.api;

public class FireflightPhp implements Config{
    //购物车及订单操作相关接口
    public static String shopList = host + "/fireflight/service/shopList";//门店列表
    public static String orderConfirmorder = host + "/fireflight/service/orderConfirmorder";//订单确认页
    public static String orderFreight= host +"/fireflight/service/orderFreight";//运费计算
    public static String orderCoupon= host + "/fireflight/service/orderCoupon";//优惠券列表
    public static String cartAdd= host + "/fireflight/service/cartAdd";//添加购物车
    public static String cartUpdate= host +"/fireflight/service/cartUpdate";//更新购物车
    public static String cartRemove= host +"/fireflight/service/cartRemove";//删除购物车商品
    public static String cartRemoveSelect= host +"/fireflight/service/cartRemoveSelect";//删除购物车已选中商品
    /**
     * The batch cart update has its own path apart from cartUpdate, so single-item and multi-item
     * changes reach different endpoints.
     */
    public static String cartMutilUpdate=host+"/fireflight/service/cartMutilUpdate";//更新购物车(批量)
    public static String cartMutilProductAccount=host+"/fireflight/service/cartMutilProductAccount";//购物车合计(所有商品合计)
    public static String cartGet=host+"/fireflight/service/cartGet";//获取购物车数据
}
