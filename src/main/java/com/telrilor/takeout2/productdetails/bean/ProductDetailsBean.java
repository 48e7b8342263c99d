package com.telrilor.takeout2.productdetails.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A takeout product's detail: pictures, prices, stock state, promotions and guarantees.
 */
public class ProductDetailsBean implements Serializable {
    private String channelSkuUnitId;
    private String skuName;
    private String subTitle;
    private List<String> pics;
    private String price;
    private String linePrice;
    private int currentMonthSalesVolume;
    private String productSuperscript;
    private int totalStatus;
    private String lackOfStockDesc;
    private String skuDetailDesc;
    private List<ProductDetailsPromotionBean> promotionIconDTOS;
    private List<SecurityVOListBean> securityVOList;

    public String getChannelSkuUnitId() {
        return channelSkuUnitId;
    }

    public void setChannelSkuUnitId(String channelSkuUnitId) {
        this.channelSkuUnitId = channelSkuUnitId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
    }

    public int getCurrentMonthSalesVolume() {
        return currentMonthSalesVolume;
    }

    public void setCurrentMonthSalesVolume(int currentMonthSalesVolume) {
        this.currentMonthSalesVolume = currentMonthSalesVolume;
    }

    public String getProductSuperscript() {
        return productSuperscript;
    }

    public void setProductSuperscript(String productSuperscript) {
        this.productSuperscript = productSuperscript;
    }

    public int getTotalStatus() {
        return totalStatus;
    }

    public void setTotalStatus(int totalStatus) {
        this.totalStatus = totalStatus;
    }

    public String getLackOfStockDesc() {
        return lackOfStockDesc;
    }

    public void setLackOfStockDesc(String lackOfStockDesc) {
        this.lackOfStockDesc = lackOfStockDesc;
    }

    public String getSkuDetailDesc() {
        return skuDetailDesc;
    }

    public void setSkuDetailDesc(String skuDetailDesc) {
        this.skuDetailDesc = skuDetailDesc;
    }

    public List<ProductDetailsPromotionBean> getPromotionIconDTOS() {
        return promotionIconDTOS;
    }

    public void setPromotionIconDTOS(List<ProductDetailsPromotionBean> promotionIconDTOS) {
        this.promotionIconDTOS = promotionIconDTOS;
    }

    public List<SecurityVOListBean> getSecurityVOList() {
        return securityVOList;
    }

    public void setSecurityVOList(List<SecurityVOListBean> securityVOList) {
        this.securityVOList = securityVOList;
    }

    /** One guarantee shown under the product (icon and text). */
    public static class SecurityVOListBean implements Serializable {
        private String iconUrl;
        private String description;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
