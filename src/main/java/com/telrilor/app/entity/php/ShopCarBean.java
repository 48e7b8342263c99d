/*
 * Holds a shopping-cart response as nested plain fields. ShopCarData carries cart-wide totals and
 * a suppliers list. Each SuppliersBean repeats those total names for its own group and owns an
 * items object with product and gift lists, plus a promotions list. The types have no behavior;
 * most amounts are Strings (couponAmount is an int and pointNumber a double), so callers parse
 * them before any arithmetic.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class ShopCarBean extends BaseBean {


    public ShopCarData data;

    public class ShopCarData {

        public List<SuppliersBean> suppliers;
        public int total_number;
        public String total_amount;
        public int number;
        public double pointNumber;//可使用积分
        public String pointAmount;//积分抵扣的金额
        public String productAmount;//商品金额
        public String promotionAmount;//优惠金额
        public String orderPromotion;
        public String productPromotion;
        public int supplierNumber;
        public int checked;
        public String weight;
        public String marketamount;
        public boolean recommend;//是否有可抵扣积分
        public String recommendTitle;

        public int couponAmount;
    }

    /**
     * Supplier-level group whose amount, point and recommend fields reuse the names of
     * ShopCarData's totals.
     */
    public class SuppliersBean {
        public String supplier_name;
        public String supplier_id;
        public String supplier_bn;
        public items items;
        public String total_amount;
        public int number;
        public String productAmount;//商品金额
        public String promotionAmount;//优惠金额
        public String orderPromotion;
        public String productPromotion;
        public double pointNumber;//可使用积分
        public String pointAmount;//积分抵扣的金额
        public int checked;
        public String weight;
        public String marketamount;
        public List<promotions> promotions;
        public String htao_status;
        public String htao_message;
        public String total_tariff;
        public String tariff_desc;
        public boolean recommend;//是否有可抵扣积分
        public String recommendTitle;
        public String recommendAmount;
    }


    /**
     * Lowercase class that is also used as a field name in SuppliersBean; it splits a supplier's
     * lines into a product list and a gift list.
     */
    public class items {
        public List<ProductBean> product;
        public List<gift> gift;
    }


    public class gift {
        public String gift_id;
        public String name;
        public String brief;
        public String bn;
        public String sku_id;
        public String price;
        public String number;
        public String weight;
        public String imgSmallurl;
        public String detailUrl;
        public String marketable;
        public String promotionDesc;
    }

    /**
     * One promotion row; every value, pmt_amount included, is a String.
     */
    public class promotions {
        public String pmt_type;
        public String pmt_id;
        public String pmt_describe;
        public String pmt_amount;
        public String pmt_memo;
    }


}
