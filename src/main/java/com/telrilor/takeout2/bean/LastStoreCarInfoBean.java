package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cart left at the store the user shopped before, offered to move to this store.
 */
public class LastStoreCarInfoBean implements Serializable {
    private List<TakeOut2ProductBean> productList;

    public List<TakeOut2ProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<TakeOut2ProductBean> productList) {
        this.productList = productList;
    }
}
