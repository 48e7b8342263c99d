/*
 * The order confirmation the server returns for "buy now".
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderBean implements Serializable {

    /**
     * The tax of each cross-border product of the order.
     */
    public List<ProductTaxesEntity> productTaxes;

    public static class ProductTaxesEntity implements Serializable {
        /**
         * Picture of the product.
         */
        public String image;
        /**
         * True when the price already includes the tax.
         */
        public boolean taxFree;
        public double tax;
    }

    /**
     * The address the order goes to; isDefault is 1 for the user's default address.
     */
    public static class ReceiverEntity implements Serializable {
        public String name;
        public String mobile;
        public String cityName;
        public String detailAddress;
        public int isDefault;
    }
}
