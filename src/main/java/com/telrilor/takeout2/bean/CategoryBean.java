/*
 * Holds one category entry: id, name, level, sort order, type, image URL, a list of channel SKU
 * unit ids, a search name, a product type and a go-back flag. It has no logic. Numbers default to
 * 0, the flag to false, and the strings and list to null until a setter runs.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class CategoryBean {

    private String frontCategoryId;
    private String frontCategoryName;
    private int level;
    private int sort;
    private int type;
    private String categoryUrl;
    /**
     * The list is stored and returned by reference, so a change made through it by one caller is
     * seen by everyone holding this object.
     */
    private List<String> channelSkuUnitId;
    private boolean isShowGoBack;
    private String categorySearchName;
    private int productType;

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getCategorySearchName() {
        return categorySearchName;
    }

    public void setCategorySearchName(String categorySearchName) {
        this.categorySearchName = categorySearchName;
    }

    /**
     * This accessor pair follows the JavaBean boolean pattern, so the property name is showGoBack
     * while the field keeps its is prefix.
     */
    public boolean isShowGoBack() {
        return isShowGoBack;
    }

    public void setShowGoBack(boolean showGoBack) {
        isShowGoBack = showGoBack;
    }

    public List<String> getChannelSkuUnitId() {
        return channelSkuUnitId;
    }

    public void setChannelSkuUnitId(List<String> channelSkuUnitId) {
        this.channelSkuUnitId = channelSkuUnitId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrontCategoryId() {
        return frontCategoryId;
    }

    public void setFrontCategoryId(String frontCategoryId) {
        this.frontCategoryId = frontCategoryId;
    }

    public String getFrontCategoryName() {
        return frontCategoryName;
    }

    public void setFrontCategoryName(String frontCategoryName) {
        this.frontCategoryName = frontCategoryName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }
}
