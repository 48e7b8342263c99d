package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The hot products block of a store's takeout home: a title and its products.
 */
public class TakeOut2HotProductBean implements Serializable {
    private String title;
    private List<ProductListBean> productList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /** A hot product, shaped like every takeout product. */
    public static class ProductListBean extends TakeOut2ProductBean implements Serializable {
    }
}
