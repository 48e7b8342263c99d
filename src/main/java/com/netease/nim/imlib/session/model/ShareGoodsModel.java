/*
 * A product handed to IM for sharing as a goods card (image, name, price, source, link, order code,
 * subtitle and app route).
 */
package com.netease.nim.imlib.session.model;

public class ShareGoodsModel {
    private String goodsImg;
    private String goodsName;
    private String goodsPrice;
    private String goodsSource;
    private String goodsUrl;
    private String sysMessageOrderCode;
    private String goodsSubtitle;
    private String schemaPash;

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public String getSysMessageOrderCode() {
        return sysMessageOrderCode;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public String getSchemaPash() {
        return schemaPash;
    }
}
