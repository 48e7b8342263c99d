/*
 * A shopping cart as the server returns it: the totals in summary, the products grouped by
 * merchant and by promotion group, and the shipping rules.
 */
package com.telrilor.library.commons.bean.shopcart;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean implements Serializable {

    public Summary summary;
    public List<MerchantList> merchantList;
    /**
     * Free-shipping hint shown on the cart bar.
     */
    public String freeShippingRule;
    /**
     * CMS page that explains the shipping rules.
     */
    public String shippingCmsPath;
    public List<ShippingRulesBean> shippingRules;

    public static class Summary implements Serializable {
        /**
         * Number of items in the cart.
         */
        public Integer totalNum;
        /**
         * Amount of the checked products.
         */
        public Double amount;
    }

    public static class MerchantList implements Serializable {
        public List<ProductGroups> productGroups;
    }

    public static class ProductGroups implements Serializable {
        public List<ProductList> productList;
    }

    public static class ProductList implements Serializable {
        public String mpId;
        public int num;
        /**
         * 1 when the product is checked for the order.
         */
        public int checked;
    }

    public static class ShippingRulesBean implements Serializable {
        /**
         * The rule's text, one line each.
         */
        public List<String> lines;
    }
}
