/*
 * Which products of an order can be bought again (in stock and on sale): each with its mpId, name,
 * picture and the count to put in the cart.
 */
package com.telrilor.order.bean;

import java.util.List;

public class BuyAgainBean {
    private List<AvailableProductListEntity> availableProductList;

    public List<AvailableProductListEntity> getAvailableProductList() {
        return availableProductList;
    }

    public static class AvailableProductListEntity {
        private String mpId;
        private String name;
        private String picUrl;
        private int num;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }
}
