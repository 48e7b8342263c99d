/*
 * Holds one product listed under a front category: identifiers, name and subtitle, prices and
 * amounts, stock, sales volumes, an image URL, promotion icon lists and status values. It has only
 * getters and setters, with no validation or conversion, so each value comes back exactly as set.
 * Numbers default to 0 and references to null.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class FrontCategoryProductBean {

    private String productId;
    private String channelSkuUnitId;
    private String name;
    private String subTitle;
    /**
     * price is a double while linePrice, actualAmount and orginAmount are strings, so code that
     * compares or sums them must parse the strings first. A double also cannot hold every decimal
     * amount exactly.
     */
    private double price;
    private String linePrice;
    /**
     * stockNum is a number, but lackOfStock and lackOfStockDesc are separate strings, and nothing
     * here keeps them in step with it.
     */
    private int stockNum;
    /**
     * merchantId is a long, unlike the string and int identifiers elsewhere in this class.
     */
    private long merchantId;
    private String picUrl;
    /**
     * The monthly volume is kept as a string and the cumulative volume as an int, so the two need
     * different handling when shown or compared.
     */
    private String currentMonthSalesVolume;
    private int cumulativeSalesVolume;
    private String createTime;
    private int mid;
    private String actualAmount;
    private String orginAmount;
    private String lackOfStock;
    private String lackOfStockDesc;
    /**
     * The two promotion lists are set independently. Nothing here checks that they have the same
     * length or that index i in one pairs with index i in the other.
     */
    private List<String> promotionIconUrls;
    private List<String> promotionIconTexts;

    private String categoryName;

    /**
     * Quantity and availability are strings here, while skuPublishStatus and totalStatus are ints.
     * This class does not define which values any of them may take.
     */
    private String skuQuantity;
    private String isAviliable;
    private int skuPublishStatus;
    private String productSuperscript;
    private int totalStatus;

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

    public String getLinePrice() {
        return linePrice;
    }

    public void setLinePrice(String linePrice) {
        this.linePrice = linePrice;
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

    public int getCumulativeSalesVolume() {
        return cumulativeSalesVolume;
    }

    public void setCumulativeSalesVolume(int cumulativeSalesVolume) {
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

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getOrginAmount() {
        return orginAmount;
    }

    public void setOrginAmount(String orginAmount) {
        this.orginAmount = orginAmount;
    }

    public String getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(String skuQuantity) {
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

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * The list is returned by reference, so changes a caller makes to it also change this product.
     */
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
