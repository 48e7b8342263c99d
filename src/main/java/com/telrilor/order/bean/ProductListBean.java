/*
 * Confirm-order list row that can stand for a product, a merchant header or a footer, chosen by
 * loc_type.
 */
package com.telrilor.order.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 确认订单商品列表
 */

public class ProductListBean implements MultiItemEntity {

    public String merchantId;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String mpId; //商品ID
    public String name;//商品名称
    public String picUrl;    //商品图片
    public String num;//商品数量
    public int loc_orderPromotionType;
    public String loc_orderDeliveryFeeAccounting;//运费
    public String loc_deliveryModeCode;
    public String loc_deliveryModeName;

    public String getMpId() {
        return mpId;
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

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String price;//商品单价

    public String loc_merchantNameId;
    public String loc_merchantName;

    /**
     * Values for loc_type; getItemType returns it so a multi-type adapter can pick a layout for
     * each row.
     */
    public static final int Product_Product = 0; //商品
    public static final int Product_Title = 1;   //商户
    public static final int Product_Footer = 2;   //商品底
    /**
     * Rows default to the product type unless whoever builds the list sets another value.
     */
    public int loc_type = Product_Product;

    @Override
    public int getItemType() {
        return loc_type;
    }
}
