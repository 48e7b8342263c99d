/*
 * A shopping cart as the server returns it: the totals in summary and the shipping rules.
 */
package com.telrilor.library.commons.bean.shopcart;

import java.io.Serializable;

public class ShopCartBean implements Serializable {

    public Summary summary;

    public static class Summary implements Serializable {
        /**
         * Number of items in the cart.
         */
        public Integer totalNum;
    }

    public static class ShippingRulesBean implements Serializable {
    }
}
