/*
 * Serializable public-field record for one personalised coupon row. It mixes coupon data (ids,
 * name, discount, receive flag) with product display data (name, photo, price) and push details.
 * Most values, price and sort included, are Strings; only isReceive and couponDiscount are ints.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LivePersonalCouponBean implements Serializable {
    public String createTime;
    public String productHref;
    public String applicantUsername;
    public String maxOfferAmount;
    /**
     * 视频副标题标识
     */
    public String name;
    /**
     * 优惠券id
     */
    public String couponPlanId;
    /**
     * 是否点击领取
     */
    public int isReceive;
    public String id;
    public String couponId;
    /**
     * 优惠券名称
     */
    public String couponName;
    /**
     * 备注信息
     */
    public String remark;
    /**
     * 排序
     */
    public String sort;
    /**
     * 商品图片
     */
    public String productPhoto;
    /**
     * 商品名称
     */
    public String productName;
    /**
     * 优惠券折扣
     */
    public int couponDiscount;
    public String batchStatus;
    /**
     * 价格
     */
    public String price;
    /**
     * isTop is text here, while LiveBoringBean holds it as an int.
     */
    public String isTop;
    public String liveId;
    public String number;
    /**
     * 推送时间
     */
    public String pushTime;
    /**
     * 商品图片
     */
    public String pic;
}
