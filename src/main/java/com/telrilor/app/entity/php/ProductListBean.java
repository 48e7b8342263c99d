package com.telrilor.app.entity.php;

import java.io.Serializable;

/** One product of an order (order.list, order.detail). */
public class ProductListBean implements Serializable {
    public String product_id;
    public String name;
    public String imgSmallurl;
    public String price;
    public String nums;
    public String amount;
    /** "pkg": a package, shown by its detailUrl */
    public String item_type;
    public String detailUrl;
}
