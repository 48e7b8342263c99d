/*
 * Holds a ranking list. data carries total, title, desc and a list of Item. Item is declared at
 * the outer level rather than inside HomeBean, so other code refers to it as HomeRankingBeen.Item.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

public class HomeRankingBeen extends BaseBean implements Serializable {

    public HomeBean data;

    public class HomeBean {

        public String total;
        public String title;
        public String desc;
        public List<Item> items;
    }

    public class Item implements Serializable{

        public String sku_id;
        public String product_id;
        public String weight;
        public String freez;
        public String marketable;
        public String store;
        public String price;
        public String mktprice;
        public String isfav;
        /**
         * favnumber is the only int in Item; isfav and the stock and price fields are strings.
         */
        public int    favnumber;
        public String buy_count;
        public String bn;
        public String imgSmallurl;
        public String sort;
        public String name;
        public String is_home;
        public String desc;
        public String icon_url;
    }
}
