/*
 * Holds one product as delivered by the server, with prices, stock, sales counts and promotion
 * icons, plus two local fields that decide how a list row shows it. getItemType returns localType,
 * so whatever sets localType to ENABLE_ADD, DISABLE_ADD or DISABLE_ADD_HINT also picks the row's
 * view type. Four accessors read fields stored under other names: getName reads channelSkuName,
 * getLinePrice reads skuSalePrice, getPicUrl reads skuUrl and getProductSuperscript reads
 * productScriptUrl. A reflective mapper such as Gson matches the field names, not these accessors.
 * No method checks or converts anything, and every getter hands back the stored reference
 * unchanged.
 */
package com.telrilor.takeout2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable lets a whole instance go through Java serialization. MultiItemEntity lets the
 * BaseRecyclerViewAdapterHelper multi-type adapters ask each element for its view type.
 */
public class TakeOut2NewProductBean implements Serializable, MultiItemEntity {
    private String channelSkuAbbreviation;
    private String searchType;


    private String channelSkuUnitId;
    private String productId;
    private String channelSkuName;
    private String subTitle;
    /**
     * Prices are kept as the text received. Any sum or comparison has to parse them first, and the
     * caller must handle a null or non-numeric value.
     */
    private String price;
    private String skuSalePrice;
    /**
     * An absent stock value leaves the int default 0, which cannot be told apart from a real stock
     * of zero.
     */
    private int stockNum;
    private String promotionPrice;
    private String merchantId;
    private String standard;
    private String skuUrl;
    /**
     * Monthly sales are text while the cumulative total below is an int, so the two cannot be
     * compared or added without parsing the first.
     */
    private String currentMonthSalesVolume;
    private int cumulativeSalesVolume;
    private String maxSize;
    private String minSize;
    private String productScriptUrl;
    private int num;
    private String pics;
    private String errorMessage;
    private String tag;
    private String createTime;
    private String mid;
    private String actualAmount;
    private String orginAmount;
    private int skuQuantity;
    private String isAviliable;
    private int lackOfStock;
    private int skuPublishStatus;
    private String categoryName;
    private String categorySearchName;

    public String getChannelSkuAbbreviation() {
        return channelSkuAbbreviation;
    }

    public void setChannelSkuAbbreviation(String channelSkuAbbreviation) {
        this.channelSkuAbbreviation = channelSkuAbbreviation;
    }

    private String productType;
    /**
     * The icon texts and icon URLs are separate lists. Nothing here keeps their lengths in step,
     * and either may be null when the server omits it.
     */
    private ArrayList<String> promotionIconTexts;
    private ArrayList<String> promotionIconUrls;

    private int totalStatus;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCategorySearchName() {
        return categorySearchName;
    }

    public void setCategorySearchName(String categorySearchName) {
        this.categorySearchName = categorySearchName;
    }

    /**
     * These are the values stored in localType and returned by getItemType. Each number is
     * therefore a separate row type for the adapter, and a new state needs its own number and a
     * layout registered for it where the adapter is set up.
     */
    public static final int ENABLE_ADD = 0;
    public static final int DISABLE_ADD = 1;
    public static final int DISABLE_ADD_HINT = 2;

    @Expose
    public transient int localType = ENABLE_ADD;
    /**
     * Starts true for objects built by a constructor. A copy restored by Java deserialization
     * comes back false, because field initializers are not rerun there, so code that needs true
     * after such a round trip has to set it again.
     */
    @Expose
    public transient boolean localChecked = true;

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

    public int getTotalStatus() {
        return totalStatus;
    }

    public void setTotalStatus(int totalStatus) {
        this.totalStatus = totalStatus;
    }

    public void setLackOfStock(int lackOfStock) {
        this.lackOfStock = lackOfStock;
    }


    public ArrayList<String> getPromotionIconTexts() {
        return promotionIconTexts;
    }

    public void setPromotionIconTexts(ArrayList<String> promotionIconTexts) {
        this.promotionIconTexts = promotionIconTexts;
    }

    public ArrayList<String> getPromotionIconUrls() {
        return promotionIconUrls;
    }

    public void setPromotionIconUrls(ArrayList<String> promotionIconUrls) {
        this.promotionIconUrls = promotionIconUrls;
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

    /**
     * Reads and writes channelSkuName. The accessor is named name, but a serializer that maps by
     * field name only fills this from a key channelSkuName.
     */
    public String getName() {
        return channelSkuName;
    }

    public void setName(String channelSkuName) {
        this.channelSkuName = channelSkuName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns skuSalePrice under the same accessor name that TakeOut2ProductBean uses for its
     * linePrice field.
     */
    public String getLinePrice() {
        return skuSalePrice;
    }

    public void setLinePrice(String skuSalePrice) {
        this.skuSalePrice = skuSalePrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * Declared to return Object although the field is a String. Callers need a cast or toString,
     * and toString on a null value throws NullPointerException. The same holds for the other
     * Object-returning getters below.
     */
    public Object getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    /**
     * Returns skuUrl; there is no field named picUrl in this class.
     */
    public String getPicUrl() {
        return skuUrl;
    }

    public void setPicUrl(String skuUrl) {
        this.skuUrl = skuUrl;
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

    public Object getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(String maxSize) {
        this.maxSize = maxSize;
    }

    public Object getMinSize() {
        return minSize;
    }

    public void setMinSize(String minSize) {
        this.minSize = minSize;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Object getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public Object getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public Object getOrginAmount() {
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

    public Object getIsAviliable() {
        return isAviliable;
    }

    public void setIsAviliable(String isAviliable) {
        this.isAviliable = isAviliable;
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
     * The adapter's view type is localType itself. Changing localType on a row already on screen
     * takes effect only once the adapter rebinds that position.
     */
    @Override
    public int getItemType() {
        return localType;
    }

    /**
     * Reads productScriptUrl. The setter below takes a parameter named productSuperscript but
     * writes the same field.
     */
    public String getProductSuperscript() {
        return productScriptUrl;
    }

    public void setProductSuperscript(String productSuperscript) {
        this.productScriptUrl = productSuperscript;
    }

}
