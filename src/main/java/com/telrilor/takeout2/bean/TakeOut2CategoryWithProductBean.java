package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A category of a store's takeout menu with its products; type marks the bought-before row.
 */
public class TakeOut2CategoryWithProductBean implements Serializable {
    private String categoryId;
    private String categoryName;
    private String categorySearchName;
    private String categoryUrl;
    private int type;
    private boolean showGoBack;
    private String timeAndPrice;
    private List<TakeOut2ProductBean> productList;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategorySearchName() {
        return categorySearchName;
    }

    public void setCategorySearchName(String categorySearchName) {
        this.categorySearchName = categorySearchName;
    }

    public String getCategoryUrl() {
        return categoryUrl;
    }

    public void setCategoryUrl(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowGoBack() {
        return showGoBack;
    }

    public void setShowGoBack(boolean showGoBack) {
        this.showGoBack = showGoBack;
    }

    public String getTimeAndPrice() {
        return timeAndPrice;
    }

    public void setTimeAndPrice(String timeAndPrice) {
        this.timeAndPrice = timeAndPrice;
    }

    public List<TakeOut2ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<TakeOut2ProductBean> productList) {
        this.productList = productList;
    }
}
