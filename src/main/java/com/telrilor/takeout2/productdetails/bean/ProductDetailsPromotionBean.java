/*
 * Plain data holder for one promotion entry of a product, carrying the icon image URL and its
 * label text; both fields start null until set.
 */
package com.telrilor.takeout2.productdetails.bean;

public class ProductDetailsPromotionBean {
    private String promotionIconUrl;
    private String promotionIconText;

    public String getPromotionIconUrl() {
        return promotionIconUrl;
    }

    public void setPromotionIconUrl(String promotionIconUrl) {
        this.promotionIconUrl = promotionIconUrl;
    }

    public String getPromotionIconText() {
        return promotionIconText;
    }

    public void setPromotionIconText(String promotionIconText) {
        this.promotionIconText = promotionIconText;
    }
}
