/*
 * Models purchase history grouped by category: each HaveBuyBean carries one category's totals,
 * labels and a type flag, plus the products bought in it. The nested ProductListBean is the row
 * model for a multi-layout list adapter from BaseRecyclerViewAdapterHelper. Its getItemType
 * returns the local field localType, so the client chooses each row's layout rather than reading
 * it from data. localType and localChecked are transient, so Gson with default settings skips
 * them, and they hold only what the client sets. All other members are plain fields with matching
 * getters and setters and no checks.
 */
package com.telrilor.takeout2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One category block. Every field is independent, and nothing here keeps buyCount, totalCount or
 * the product list in step.
 */
public class HaveBuyBean {
    private String buyCount;
    private String payAmount;
    private String categoryName;
    private String categoryUrl;
    private String categoryId;
    /**
     * totalCount is an int while buyCount is a String, so comparing or adding the two needs
     * buyCount parsed first.
     */
    private int totalCount;
    /**
     * An unset type stays at the int default 0, which the inline note reads as having purchase
     * records, so a missing value lands in the first case.
     */
    private int type;//类型 0拥有购买记录，1无购买记录

    private String timeAndPrice;

    /**
     * Stored and returned by reference without a copy, so edits through getProductList change this
     * bean's list; it is null until set.
     */
    private List<ProductListBean> productList;

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTimeAndPrice() {
        return timeAndPrice;
    }

    public void setTimeAndPrice(String timeAndPrice) {
        this.timeAndPrice = timeAndPrice;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }



    /**
     * One bought product as shown in a list row. Besides the data fields it keeps two client-only
     * fields: localType picks the row layout and localChecked holds the row's checked state.
     */
    public static class ProductListBean implements MultiItemEntity {
        /**
         * Prices use two types: actualAmount, price and linePrice are doubles while orginAmount is
         * a String, so comparing orginAmount with the others needs parsing.
         */
        private double actualAmount;
        private String name;
        private int stockNum;
        private String picUrl;
        private String cumulativeSalesVolume;
        private String productId;
        private String subTitle;
        private String channelSkuUnitId;
        private double price;
        private String orginAmount;
        private int skuQuantity;
        private String currentMonthSalesVolume;
        private String createTime;
        private long merchantId;
        private int skuPublishStatus;//0：未上架、1：已上架、2：失效、3：已售罄
        /**
         * Kept as a String, so the codes must be compared as text, for example
         * "1".equals(isAviliable), not as numbers; null means the value was never set.
         */
        private String isAviliable;//0：不可选、1：可选
        private int mid;

        /**
         * These three ints are the values meant for localType and, through getItemType, double as
         * the adapter's view types, so they must stay distinct from each other; setLocalType
         * itself accepts any int.
         */
        public static final int ENABLE_ADD = 0;//可加入购物车
        public static final int DISABLE_ADD = 1;//不可加入购物车
        public static final int DISABLE_ADD_HINT = 2;//不可加入购物车提示
        @Expose
        public transient int localType = ENABLE_ADD; //纯本地类型可以切换adapter中多布局的展示内容并判断是否位于购物车中
        /**
         * Also transient and client-only; new items start checked, so a list built from fresh data
         * has every row selected until setLocalChecked(false) is called.
         */
        @Expose
        public transient boolean localChecked = true;
        private List<String> promotionIconUrls;//促销图片标签
        private List<String> promotionIconTexts;//文字标签
        /**
         * Stored as a String code, so compare it as text; null or any other string matches none of
         * the listed cases.
         */
        private String lackOfStock;//是否缺货,1:监控缺货,2:京东配送缺货,3:其他
        private String lackOfStockDesc;//缺货描述,监控缺货显示CT001,其他模式固定提示语
        private String productSuperscript;//商品角标


        private String categoryName;//分类名称
        private int totalStatus;

        public int getLocalType() {
            return localType;
        }

        public void setLocalType(int localType) {
            this.localType = localType;
        }

        public boolean isLocalChecked() {
            return localChecked;
        }

        public void setLocalChecked(boolean localChecked) {
            this.localChecked = localChecked;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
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

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }


        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCurrentMonthSalesVolume() {
            return currentMonthSalesVolume;
        }

        public void setCurrentMonthSalesVolume(String currentMonthSalesVolume) {
            this.currentMonthSalesVolume = currentMonthSalesVolume;
        }

        public String getCumulativeSalesVolume() {
            return cumulativeSalesVolume;
        }

        public void setCumulativeSalesVolume(String cumulativeSalesVolume) {
            this.cumulativeSalesVolume = cumulativeSalesVolume;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public double getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(double actualAmount) {
            this.actualAmount = actualAmount;
        }

        public double getLinePrice() {
            return linePrice;
        }

        public void setLinePrice(double linePrice) {
            this.linePrice = linePrice;
        }

        /**
         * linePrice sits after its accessors but is an ordinary instance field like the rest; its
         * position in the class body does not affect it.
         */
        private double linePrice;

        public String getOrginAmount() {
            return orginAmount;
        }

        public void setOrginAmount(String orginAmount) {
            this.orginAmount = orginAmount;
        }

        public int getSkuQuantity() {
            return skuQuantity;
        }

        public void setSkuQuantity(int skuQuantity) {
            this.skuQuantity = skuQuantity;
        }

        public String getIsAviliable() {
            return isAviliable;
        }

        public void setIsAviliable(String isAviliable) {
            this.isAviliable = isAviliable;
        }

        public int getSkuPublishStatus() {
            return skuPublishStatus;
        }

        public void setSkuPublishStatus(int skuPublishStatus) {
            this.skuPublishStatus = skuPublishStatus;
        }

        /**
         * Returns localType, so calling setLocalType changes this row's layout; the adapter shows
         * the new layout only once the row is bound again.
         */
        @Override
        public int getItemType() {
            return localType;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<String> getPromotionIconUrls() {
            return promotionIconUrls;
        }

        public void setPromotionIconUrls(List<String> promotionIconUrls) {
            this.promotionIconUrls = promotionIconUrls;
        }

        public List<String> getPromotionIconTexts() {
            return promotionIconTexts;
        }

        public void setPromotionIconTexts(List<String> promotionIconTexts) {
            this.promotionIconTexts = promotionIconTexts;
        }

        public String getLackOfStock() {
            return lackOfStock;
        }

        public void setLackOfStock(String lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public String getLackOfStockDesc() {
            return lackOfStockDesc;
        }

        public void setLackOfStockDesc(String lackOfStockDesc) {
            this.lackOfStockDesc = lackOfStockDesc;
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
    }
}
