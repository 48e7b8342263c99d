/*
 * One page of search results, holding matched stores and products plus a paging flag. hasNextPage
 * defaults to false, so an unset flag reads as no further page, and both lists stay null unless
 * set.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class SearchResultBean {
    private boolean hasNextPage;//是否有下一页
    private List<RecommendStoreBean> storeList;
    private List<TakeOut2NewProductBean> productList;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public List<RecommendStoreBean> getStoreList() {
        return storeList;
    }

    public void setStoreList(List<RecommendStoreBean> storeList) {
        this.storeList = storeList;
    }

    public List<TakeOut2NewProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<TakeOut2NewProductBean> productList) {
        this.productList = productList;
    }
}
