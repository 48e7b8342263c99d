/*
 * Current stock and prices of products; each Price may carry the black-card price icon.
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;

public class StockPriceBean implements Serializable {

    public static class Price implements Serializable {
        public String mpId;

        public static class BlackPriceIcon implements Serializable {
        }
    }
}
