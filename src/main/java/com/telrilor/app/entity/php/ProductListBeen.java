package com.telrilor.app.entity.php;

import java.util.List;

/** A page of products (category, search, promotion or favourites list) of the PHP API. */
public class ProductListBeen extends BaseBean {
    public List<Product> data;

    public static class Product {
        public String product_id;
        public String sku_id;
        public String name;
        public String brief;
        public String price;
        public String mktprice;
        public String imgSmallurl;
        /** "1": a virtual product, bought at once rather than put into the cart */
        public String is_virtual;
        /** "1" kept as a favourite, "0" not; empty: no favourite mark */
        public String isfav;
        public int favnumber;
        public int store;
    }
}
