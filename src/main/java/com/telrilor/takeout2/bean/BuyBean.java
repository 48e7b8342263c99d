package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the user bought before at a store: the count, the amount paid and the products.
 */
public class BuyBean implements Serializable {
    private String buyCount;
    private String payAmount;
    private String categoryName;
    private List<ProductListDTO> productList;

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<ProductListDTO> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListDTO> productList) {
        this.productList = productList;
    }

    /** A product bought before, shaped like every takeout product. */
    public static class ProductListDTO extends TakeOut2ProductBean implements Serializable {
        private int type;
        private int totalCount;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
