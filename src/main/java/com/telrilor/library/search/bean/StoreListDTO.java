/*
 * One store of a store list: its name, icon, distance, opening hours and state (0 = closed), its
 * promotion labels and a few of its products. isExpand is the list row's fold state of the labels,
 * kept on the item so it survives rebinding.
 */
package com.telrilor.library.search.bean;

import java.io.Serializable;
import java.util.List;

public class StoreListDTO implements Serializable {
    /** The store's label icon (an image URL). */
    public String label;
    private String storeCode;
    private boolean isExpand;
    private String storeName;
    private String storeImageUrl;
    private String businessTimeStr;
    private int businessStatus;
    private String distance;
    private List<String> promotionList;
    private List<ProductListDTO> productList;

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreImageUrl() {
        return storeImageUrl;
    }

    public String getBusinessTimeStr() {
        return businessTimeStr;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public String getDistance() {
        return distance;
    }

    public List<String> getPromotionList() {
        return promotionList;
    }

    public List<ProductListDTO> getProductList() {
        return productList;
    }

    /**
     * A product of the store: name, picture, sale price and (when on promotion) promotion price, stock
     * state and the icons shown with it.
     */
    public static class ProductListDTO implements Serializable {
        private String channelSkuName;
        private String skuSalePrice;
        private String promotionPrice;
        private String skuUrl;
        /** "0" when sold out. */
        private String stockStatus;
        private String channelSkuUnitId;
        /** The icon over the picture (an activity's mark). */
        public SkuSuperscriptResponseDTO skuSuperscriptResponseDTO;
        /** Icons before the name and under it (image URLs). */
        public List<String> channelIconList;
        public List<String> performanceIconList;

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public String getStockStatus() {
            return stockStatus;
        }

        public String getChannelSkuName() {
            return channelSkuName;
        }

        public String getSkuSalePrice() {
            return skuSalePrice;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public String getSkuUrl() {
            return skuUrl;
        }

        public static class SkuSuperscriptResponseDTO implements Serializable {
            public String iconUrl;
        }
    }
}
