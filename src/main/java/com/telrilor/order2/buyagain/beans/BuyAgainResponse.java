/*
 * Carries the products returned for a repeat order, split into available and invalid lists, with a
 * flag saying whether invalid ones exist. The popup reads only the two lists. It appends the hint
 * row and the invalid beans onto availableProductList in place and uses that list as the adapter's
 * data.
 */
package com.telrilor.order2.buyagain.beans;

import java.util.List;

public class BuyAgainResponse {
    /**
     * 是否存在无效商品
     */
    public boolean hasInvalidProducts;

    /**
     * 有效商品列表
     */
    public List<OrderBuyAgainBean> availableProductList;
    /**
     * 无效商品列表
     */
    public List<OrderBuyAgainBean> invalidProductList;


    public boolean isHasInvalidProducts() {
        return hasInvalidProducts;
    }

    public void setHasInvalidProducts(boolean hasInvalidProducts) {
        this.hasInvalidProducts = hasInvalidProducts;
    }

    public List<OrderBuyAgainBean> getAvailableProductList() {
        return availableProductList;
    }

    public void setAvailableProductList(List<OrderBuyAgainBean> availableProductList) {
        this.availableProductList = availableProductList;
    }

    public List<OrderBuyAgainBean> getInvalidProductList() {
        return invalidProductList;
    }

    public void setInvalidProductList(List<OrderBuyAgainBean> invalidProductList) {
        this.invalidProductList = invalidProductList;
    }
}
