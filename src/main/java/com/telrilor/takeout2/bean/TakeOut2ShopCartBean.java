/*
 * Models a cart response: a summary, the cart's products as plain groups and as promotion
 * packages, a failure product list, and per-category counts of selected products. Only
 * getCartPackageListGroup turns a missing list into an empty one, so every other list getter can
 * return null and callers must check. Unlike the product beans, none of these classes is
 * Serializable.
 */
package com.telrilor.takeout2.bean;

import java.util.Collections;
import java.util.List;

public class TakeOut2ShopCartBean {

    private TakeOut2CartSummaryBean summary;

    /**
     * Two shapes of the cart: this list holds product groups directly, while cartPackageList wraps
     * groups together with their promotion info.
     */
    private List<TakeOut2CartProductListBean> cartPackageListGroup;
    private List<CartPackageListBean> cartPackageList;
    private List<TakeOut2CartProductListBean> failureProductList;
    private List<CartCategoryInfoBean> cartCategoryInfoList;

    public List<CartCategoryInfoBean> getCartCategoryInfoList() {
        return cartCategoryInfoList;
    }

    public void setCartCategoryInfoList(List<CartCategoryInfoBean> cartCategoryInfoList) {
        this.cartCategoryInfoList = cartCategoryInfoList;
    }

    /**
     * Pairs a front category id with a count of selected products, taken exactly as delivered;
     * nothing here computes or checks it.
     */
    public static class CartCategoryInfoBean {

        private int selectProductCount;
        private String frontCategoryId;

        public String getFrontCategoryId() {
            return frontCategoryId;
        }

        public void setFrontCategoryId(String frontCategoryId) {
            this.frontCategoryId = frontCategoryId;
        }

        public int getSelectProductCount() {
            return selectProductCount;
        }

        public void setSelectProductCount(int selectProductCount) {
            this.selectProductCount = selectProductCount;
        }
    }

    public List<TakeOut2CartProductListBean> getCartPackageListGroup() {
        // Returns Collections.emptyList() when nothing was set, so loops and size checks need no
        // null test. That empty list is immutable, and add or remove on it throws
        // UnsupportedOperationException.
        return cartPackageListGroup == null ? Collections.<TakeOut2CartProductListBean>emptyList() : cartPackageListGroup;
    }

    public void setCartPackageListGroup(List<TakeOut2CartProductListBean> cartPackageListGroup) {
        this.cartPackageListGroup = cartPackageListGroup;
    }

    public TakeOut2CartSummaryBean getSummary() {
        return summary;
    }

    public void setSummary(TakeOut2CartSummaryBean summary) {
        this.summary = summary;
    }


    public List<CartPackageListBean> getCartPackageList() {
        return cartPackageList;
    }

    public void setCartPackageList(List<CartPackageListBean> cartPackageList) {
        this.cartPackageList = cartPackageList;
    }

    /**
     * May return null, unlike getCartPackageListGroup, although it holds the same element type.
     */
    public List<TakeOut2CartProductListBean> getFailureProductList() {
        return failureProductList;
    }

    public void setFailureProductList(List<TakeOut2CartProductListBean> failureProductList) {
        this.failureProductList = failureProductList;
    }


    /**
     * One promotion package: its promotion info, its product groups, and newAddTime kept as raw
     * text, so ordering by it needs parsing first.
     */
    public static class CartPackageListBean {
        private TakeOut2CartPromotionInfoBean cartPromotionInfo;
        private String newAddTime;
        private List<TakeOut2CartProductListBean> productGroups;

        public TakeOut2CartPromotionInfoBean getCartPromotionInfo() {
            return cartPromotionInfo;
        }

        public void setCartPromotionInfo(TakeOut2CartPromotionInfoBean cartPromotionInfo) {
            this.cartPromotionInfo = cartPromotionInfo;
        }

        public String getNewAddTime() {
            return newAddTime;
        }

        public void setNewAddTime(String newAddTime) {
            this.newAddTime = newAddTime;
        }

        public List<TakeOut2CartProductListBean> getProductGroups() {
            return productGroups;
        }

        public void setProductGroups(List<TakeOut2CartProductListBean> productGroups) {
            this.productGroups = productGroups;
        }

    }
}
