/*
 * Add-to-cart request that can carry one product in product or several in productList, each entry
 * being a channelSkuUnitId and a num. The class enforces neither choice, so either field, both or
 * neither may be set.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class TakeOut2AddCartParams {

    /**
     * product
     * productList
     */

    private ProductListBean product;
    private List<ProductListBean> productList;

    public ProductListBean getProduct() {
        return product;
    }

    public void setProduct(ProductListBean product) {
        this.product = product;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Separate from HaveBuyBean.ProductListBean despite the same simple name; the import or
     * qualified name decides which one is used.
     */
    public static class ProductListBean {
        /**
         * channelSkuUnitId
         * num
         */
        private String channelSkuUnitId;
        private int num;

        public String getChannelSkuUnitId() {
            return channelSkuUnitId;
        }

        public void setChannelSkuUnitId(String channelSkuUnitId) {
            this.channelSkuUnitId = channelSkuUnitId;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
