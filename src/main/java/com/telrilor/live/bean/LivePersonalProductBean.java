/*
 * Serializable public-field record for one product in a personalised live room: naming, pictures,
 * prices, stock, coupon details, counters and a jump link. Fields that look alike, such as name
 * and productName or pic, productPhoto and productPic, are separate and never linked, and prices
 * stay Strings.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LivePersonalProductBean implements Serializable {
    public String channelSkuName;
    /**
     * 商品名称
     */
    public String name;
    /**
     * couponId is an int here, while LivePersonalCouponBean holds coupon ids as Strings.
     */
    public int couponId;
    /**
     * 个性化商品id（预留属性）
     */
    public String id;
    /**
     * 商品图片
     */
    public String pic;
    public String productHref;
    /**
     * Reads 0 until set.
     */
    public int availableQty;
    /**
     * 是否置顶
     */
    public String isTop;
    /**
     * 优惠券名称
     */
    public String couponName;
    /**
     * 是否点击领取
     */
    public int isReceive;
    /**
     * 推送次数
     */
    public String pushNum;
    /**
     * 排序
     */
    public String sort;
    /**
     * 优惠券折扣
     */
    public int couponDiscount;
    /**
     * 备注信息
     */
    public String remark;
    /**
     * 点击次数
     */
    public String clickNum;
    public String skuCode;
    /**
     * 视频中商品副标题标识
     */
    public String number;
    public String channelCode;
    public int serviceType;
    /**
     * 类型 0：个性化直播2期新增商品
     */
    public int liveType = 0;
    /**
     * 商品价格
     */
    public String price;
    public String unitCode;
    public String productName;
    public String promotionPrice;
    /**
     * 商品图片
     */
    public String productPhoto;
    public String storeCode;
    public String productPic;
    /**
     * 跳转
     */
    public String jumpDetailUrl;
}
