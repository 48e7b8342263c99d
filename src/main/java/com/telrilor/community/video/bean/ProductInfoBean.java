/*
 * Plain data holder for one product's display and purchase details: an mpid, a detail URL, a name,
 * a subtitle, an image, a regular price and a promotional price, two action flags, and a list of
 * promotion label icons. It holds no logic, and every field starts as null or false until a setter
 * or a deserializer fills it.
 */
package com.telrilor.community.video.bean;

import java.util.List;

public class ProductInfoBean {


    /**
     * The subtitle is declared apart from the other fields but behaves like them, with a plain
     * getter and setter.
     */
    private String skuSubTitle;

    public String getSkuSubTitle() {
        return skuSubTitle;
    }

    public void setSkuSubTitle(String skuSubTitle) {
        this.skuSubTitle = skuSubTitle;
    }

    private String mpid;
    private String detailUrl;
    /**
     * The accessors for these two flags are named isIsAddCart and isIsBuyNow, so bean-style
     * mappers see properties called isAddCart and isBuyNow.
     */
    private boolean isAddCart;
    private boolean isBuyNow;

    /**
     * Null until set, so readers should check for null before iterating.
     */
    private List<PromotionLabelsBean> promotionLabels;
    /**
     * Both prices are kept as strings exactly as supplied; nothing here parses or formats them.
     */
    private String promotionPrice;
    private String skuImage;
    private String skuName;
    private String skuPrice;

    public String getMpid() {
        return mpid;
    }

    public void setMpid(String mpid) {
        this.mpid = mpid;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public boolean isIsAddCart() {
        return isAddCart;
    }

    public void setIsAddCart(boolean isAddCart) {
        this.isAddCart = isAddCart;
    }

    public boolean isIsBuyNow() {
        return isBuyNow;
    }

    public void setIsBuyNow(boolean isBuyNow) {
        this.isBuyNow = isBuyNow;
    }

    public List<PromotionLabelsBean> getPromotionLabels() {
        return promotionLabels;
    }

    public void setPromotionLabels(List<PromotionLabelsBean> promotionLabels) {
        this.promotionLabels = promotionLabels;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getSkuImage() {
        return skuImage;
    }

    public void setSkuImage(String skuImage) {
        this.skuImage = skuImage;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    /**
     * Nested label entry that carries only an icon URL.
     */
    public static class PromotionLabelsBean {

        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
