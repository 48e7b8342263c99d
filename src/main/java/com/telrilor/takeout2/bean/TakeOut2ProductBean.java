/*
 * Carries one product as received from the server, together with two local fields that control its
 * list row and a stored isShowGoBack flag. Its fields share their accessors' names (name,
 * linePrice, picUrl, productSuperscript), so a reflective mapper fills them from keys of those
 * names. getItemType returns localType, so the constants ENABLE_ADD through DISABLE_ADD_HINT_OTHER
 * double as the adapter's view types. Every other member just stores or returns a value, with no
 * checks or conversion.
 */
package com.telrilor.takeout2.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable allows an instance to go through Java serialization. MultiItemEntity lets a
 * BaseRecyclerViewAdapterHelper multi-type adapter read getItemType for each element.
 */
public class TakeOut2ProductBean implements Serializable, MultiItemEntity {
    private String searchType;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    /**
     * The field name isShowGoBack is what a reflective mapper matches, not showGoBack from the
     * setter. It is not transient, so Java serialization keeps it, unlike localType and
     * localChecked.
     */
    private boolean isShowGoBack;

    public boolean isShowGoBack() {
        return isShowGoBack;
    }

    public void setShowGoBack(boolean showGoBack) {
        isShowGoBack = showGoBack;
    }


    private String channelSkuUnitId;
    private String productId;
    private String name;
    private String subTitle;
    /**
     * Prices stay as received text, so arithmetic or comparison needs parsing, and the caller must
     * handle null or non-numeric values.
     */
    private String price;
    private String linePrice;
    /**
     * A missing stock value leaves 0, the same as a real zero stock.
     */
    private int stockNum;
    private String promotionPrice;
    private String merchantId;
    private String standard;
    private String picUrl;
    private String currentMonthSalesVolume;
    private int cumulativeSalesVolume;
    private String maxSize;
    private String minSize;
    private String productSuperscript;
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
    private String productType;

    public String getCategorySearchName() {
        return categorySearchName;
    }

    public void setCategorySearchName(String categorySearchName) {
        this.categorySearchName = categorySearchName;
    }

    private String categorySearchName;
    /**
     * The icon text and URL lists are independent. Nothing here enforces equal lengths, and either
     * may be null when absent.
     */
    private ArrayList<String> promotionIconTexts;
    private ArrayList<String> promotionIconUrls;

    private int totalStatus;



    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Values for localType and so for getItemType. DISABLE_ADD_HINT_OTHER adds a fourth row type,
     * 3, that TakeOut2NewProductBean does not define, so each bean's adapter needs a layout for
     * every number it can hold.
     */
    public static final int ENABLE_ADD = 0;
    public static final int DISABLE_ADD = 1;
    public static final int DISABLE_ADD_HINT = 2;
    public static final int DISABLE_ADD_HINT_OTHER = 3;

    @Expose
    public transient int localType = ENABLE_ADD;
    /**
     * Initialised true for constructed objects. After Java deserialization it is false, since
     * field initializers do not run for a restored Serializable object.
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

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    /**
     * Unlike getPromotionPrice in TakeOut2NewProductBean, this returns Object. Code handling both
     * beans needs a cast or toString here, and toString throws on null.
     */
    public Object getPromotionPrice() {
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
     * Returns Object over a String field. Like the other Object getters in this class, the result
     * needs a cast before String methods apply.
     */
    public Object getStandard() {
        return standard;
    }

    public void setStandard(String standard) {
        this.standard = standard;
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
     * Returns localType directly, so the row type changes only when localType is set and the
     * adapter then rebinds the row.
     */
    @Override
    public int getItemType() {
        return localType;
    }

    public String getProductSuperscript() {
        return productSuperscript;
    }

    public void setProductSuperscript(String productSuperscript) {
        this.productSuperscript = productSuperscript;
    }

}
