package com.telrilor.takeout2.bean;

import java.io.Serializable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the takeout cart: a product (showType 0) or a promotion line (showType 1), with prices in yuan.
 */
public class TakeOut2CartProductListBean implements Serializable, MultiItemEntity {
    private int showType;
    private String channelSkuUnitId;
    private String name;
    private String picUrl;
    private double price;
    private double originalPrice;
    private int num;
    private boolean light;

    /** The kind of row for the cart list is its show type. */
    @Override
    public int getItemType() {
        return showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getChannelSkuUnitId() {
        return channelSkuUnitId;
    }

    public void setChannelSkuUnitId(String channelSkuUnitId) {
        this.channelSkuUnitId = channelSkuUnitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }
}
