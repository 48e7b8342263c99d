/*
 * Holds a point value, a rule_url link and a list of products, each with ids, a name, a score
 * beside price and mktprice, stock fields and flags such as is_virtual. All values are Strings, so
 * score and price must be parsed before any arithmetic.
 */
package com.telrilor.app.entity.php.jifen;

import com.telrilor.app.entity.php.BaseBean;

import java.util.List;

public class JifenShopBean extends BaseBean {

    public JifenShopData data;

    public class JifenShopData {

        public String point;
        public String rule_url;
        public List<Item> items;

        public class Item {

            public String product_id;
            public String sku_id;
            public String type_id;
            public String name;
            public String score;
            public String price;
            public String mktprice;
            public String marketable;
            public String weight;
            public String store;
            public String freez;
            public String bn;
            public String brief;
            public String imgSmallurl;
            public String supplier_id;
            public String is_virtual;
        }
    }
}
