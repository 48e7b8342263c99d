/*
 * Wraps a list of goods, each holding bn, name, price and product_id as Strings, and gives both
 * levels a readable toString.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class ShopGoodBeen extends BaseBean {

    public List<ShopGoodList> data;

    public class ShopGoodList {
        public String bn;
        public String name;
        public String price;
        public String product_id;

        @Override
        public String toString() {
            return "ShopGoodList{" +
                    "bn='" + bn + '\'' +
                    ", name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", product_id='" + product_id + '\'' +
                    '}';
        }
    }

    /**
     * List.toString calls each ShopGoodList.toString, so one call prints the nested entries; a
     * null list prints as data=null.
     */
    @Override
    public String toString() {
        return "ShopGoodBeen{" +
                "data=" + data +
                '}';
    }
}
