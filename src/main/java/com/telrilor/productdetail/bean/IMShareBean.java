/*
 * Mutable holder of string fields for a shared goods card; callers read and write the public
 * fields directly, and every field starts as null.
 */
package com.telrilor.productdetail.bean;

/**
 * im小程序分享卡片
 */
public class IMShareBean {
    /**
     * goodsImg : 图片地址
     * goodsPrice : 商品价格
     * goodsName : 商品名称
     * goodsUrl : 商品地址
     * goodsSubtitle : 商品副标题
     * shareCode : 分享码
     */

    public String goodsImg;
    public String goodsPrice;
    public String goodsName;
    public String goodsUrl;
    public String goodsSubtitle;
    public String schema;
    public String shareCode;
    public String goodsSource;
    public String sysMessageOrderCode;
}
