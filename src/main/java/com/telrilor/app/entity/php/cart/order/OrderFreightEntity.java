/*
 * Carries freight and total results for the whole order and per supplier; freight and total are
 * doubles, while couponAmount and the area fields stay Strings.
 */
package com.telrilor.app.entity.php.cart.order;

import java.util.List;

public class OrderFreightEntity {

    public String servertime;
    public DataEntity data;

    public static class DataEntity {

        public String area_error;
        public double cost_freight;
        public double total_amount;
        public String couponAmount;
        public String area_msg;
        public List<SuppliersEntity> suppliers;

        public static class SuppliersEntity {

            public double cost_freight;
            public double total_amount;
            public String couponAmount;
        }
    }
}
