/*
 * Describes a recommended store: its name, image, code, hours text, business status, promotion
 * labels and distance, plus some of its products in ProductListDTO. isExpand is a client-side
 * switch with no effect inside the class. It starts false, so each store begins collapsed until
 * setExpand(true) is called. Every other value is stored as given, with no parsing or checks.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class RecommendStoreBean {
    private boolean isExpand;//是否展开店铺下面的商品
    private String storeName;
    private String storeImageUrl;
    private String storeCode;
    private String businessTimeStr;
    /**
     * Any code other than 1 and 4, including the default 0 when the field is never set, matches
     * neither state, so a check for == 1 treats it as not open.
     */
    private int businessStatus;//1营业中；4休息中
    private List<String> promotionList;
    /**
     * Distance arrives as ready text rather than a number, so sorting stores by it needs parsing.
     */
    private String distance;
    /**
     * Null until set; stored by reference, so a list passed to setProductList is shared, not
     * copied.
     */
    private List<ProductListDTO> productList;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public void setStoreImageUrl(String storeImageUrl) {
        this.storeImageUrl = storeImageUrl;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }

    public String getBusinessTimeStr() {
        return businessTimeStr;
    }

    public void setBusinessTimeStr(String businessTimeStr) {
        this.businessTimeStr = businessTimeStr;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public List<String> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<String> promotionList) {
        this.promotionList = promotionList;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<ProductListDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListDTO> productList) {
        this.productList = productList;
    }

    /**
     * A product shown under a store. Its prices and sale count are Strings, so arithmetic or
     * comparison needs parsing, and a null promotionPrice only means none was set.
     */
    public static class ProductListDTO {
        private String channelSkuName;
        private String skuSalePrice;
        private String promotionPrice;
        /**
         * Declared List<?>, so elements have no compile-time type. Reading one needs an instanceof
         * check or a cast, and nothing but null can be added through this type.
         */
        private List<?> promotionIconUrlList;
        private String saleNum;
        private String channelSkuAbbreviation;
        private String skuUrl;
        /**
         * Same field name as in RequestSeachBean and TakeOut2AddCartParams.ProductListBean, where
         * it is the value a request sends to identify an item.
         */
        private String channelSkuUnitId;
        private String channelCode;
        private String productScriptUrl;

        public String getChannelSkuName() {
            return channelSkuName;
        }

        public void setChannelSkuName(String channelSkuName) {
            this.channelSkuName = channelSkuName;
        }

        public String getSkuSalePrice() {
            return skuSalePrice;
        }

        public void setSkuSalePrice(String skuSalePrice) {
            this.skuSalePrice = skuSalePrice;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public List<?> getPromotionIconUrlList() {
            return promotionIconUrlList;
        }

        public void setPromotionIconUrlList(List<?> promotionIconUrlList) {
            this.promotionIconUrlList = promotionIconUrlList;
        }

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getChannelSkuAbbreviation() {
            return channelSkuAbbreviation;
        }

        public void setChannelSkuAbbreviation(String channelSkuAbbreviation) {
            this.channelSkuAbbreviation = channelSkuAbbreviation;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public void setSkuUrl(String skuUrl) {
            this.skuUrl = skuUrl;
        }

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public void setChannelSkuUnitId(String channelSkuUnitId) {
            this.channelSkuUnitId = channelSkuUnitId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getProductScriptUrl() {
            return productScriptUrl;
        }

        public void setProductScriptUrl(String productScriptUrl) {
            this.productScriptUrl = productScriptUrl;
        }
    }
}
