/*
 * Holds a flat list of recommended products in data. Each Item may carry a pmt object whose only
 * field is tprice.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeRecommendBeen extends BaseBean {

    public List<Item> data;


    public class Item {

        public String sku_id;
        public String product_id;
        public String weight;
        public String freez;
        public String marketable;
        /**
         * store is an int here, unlike HomeRecomlistItems, where store is a string.
         */
        public int store;
        public String price;
        public String mktprice;
        public String lable_imageurl;
        public String buy_count;
        public String bn;
        public String imgSmallurl;
        public String name;
        public String brief;
        public String type_id;
        public String is_virtual;
        public String supplier_id;
        public String iscard;
        public String warehouse_id;
        /**
         * pmt stays null when nothing assigns it, so reading pmt.tprice needs a null check first.
         */
        public Price pmt;
        public String comments_count;
        public String view_count;
        public String tariff_rate;
    }

    public class Price {
        public String tprice;
    }
}
