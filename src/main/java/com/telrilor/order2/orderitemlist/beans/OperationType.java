/*
 * Holds the string keys for order actions, one per button kind, such as cancel, pay, confirm
 * receipt, delete, review, reminder or buy again. Some constant names differ from their values.
 * For example, o2oBuyAgain holds "O2OBuyAgain" and reverseOrderv2 holds "reverseOrderV2", so
 * matching a received key depends on the value, not the field name.
 */
package com.telrilor.order2.orderitemlist.beans;

/**
 * Every member is a public static final String literal, so each is a compile-time constant that
 * the compiler inlines into the classes that read it.
 */
public class OperationType {
    /**
     * 联系商家售后   合作咖啡点下单或者非分销商的联合经营
     */
    public static final String communityAfterSale = "communityAfterSale";
    /**
     * 申请售后  分销商订单
     */
    public static final String applyForSale = "applyForSale";
    /**
     * 申请售后  非分销商订单
     */
    public static final String noApplyForSale = "noApplyForSale";
    /**
     * 取消订单
     */
    public static final String cancelOrder = "cancelOrder";
    /**
     * 取消订单V2 新接口
     */
    public static final String cancelOrderV2 = "cancelOrderV2";
    /**
     * 再次购买
     */
    public static final String bugAgain = "bugAgain";
    /**
     * 再次拼团
     * 适用于团购线上订单、店铺已停团、拼团未达人数
     * （执行逻辑为：跳转到订单拼团无商品下单页）
     */
    public static final String openGroupAgain = "openGroupAgain";//在线订单已停团的订单再次拼团

    /**
     * 赠送好友
     */
    public static final String sendFriend = "sendFriend";
    /**
     * 修改订单地址
     */
    public static final String modifyAddress = "modifyAddress";
    /**
     * 去付款
     */
    public static final String payOrder = "payOrder";
    /**
     * 确认收货
     */
    public static final String receiveComfirm = "receiveComfirm";
    /**
     * 再次购买 线下单
     */
    public static final String o2oBuyAgain = "O2OBuyAgain";
    /**
     * 取消订单 线下单
     */
    public static final String o2oCancqelOrder = "o2oCancqelOrder";
    /**
     * 删除订单
     */
    public static final String deleteOrder = "deleteOrder";
    /**
     * 提醒发货
     */
    public static final String remindDelivery = "remindDelivery";
    /**
     * 评价
     */
    public static final String evaluateOrder = "evaluateOrder";
    /**
     * 反拍
     */
    public static final String reverseOrderv2 = "reverseOrderV2";
    /**
     * 查看团详情
     */
    public static final String checkGroupDetail = "checkGroupDetail";
    /**
     * 查看小票
     */
    public static final String checkTicket = "checkTicket";
}
