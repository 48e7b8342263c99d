/*
 * Models the cart response as a tree. CartEntity holds status, session and the DataEntity body.
 * DataEntity holds cart totals, member info and a suppliers list. Each SuppliersEntity holds its
 * own totals, promotions and an ItemsEntity with product and gift lists. All nested types are
 * static, so each can be created without an outer instance. Values are mostly Strings, with a few
 * ints and booleans.
 */
package com.telrilor.app.entity.php.cart;

import java.io.Serializable;
import java.util.List;

public class CartEntity {

    public String status;
    public DataEntity data;
    public String session;
    public String servertime;
    public String uname; //用户登录帐号

    public static class DataEntity {

        public String usescore;
        public String recommendTitle;
        /**
         * recommend is a boolean here, whereas the field of the same name in the order entities is
         * a String.
         */
        public boolean recommend;
        public String usecoupon;
        public MemberInfoEntity memberInfo;
        public String number;
        public String total_amount;
        /**
         * total_number is an int here but a String on SuppliersEntity, so the two levels need
         * different handling.
         */
        public int total_number;
        public String marketamount;
        public String productPromotion;
        public String orderPromotion;
        public String promotionAmount;
        public String productAmount;//商品金额
        public String pointAmount;//积分抵扣的金额
        public String checked;
        public String hasarea_pmt;
        public String total_tariff;
        public String weight;
        /**
         * deleteCheck also appears on SuppliersEntity and ProductEntity; the three flags are
         * independent fields, and nothing here keeps them in step.
         */
        public boolean deleteCheck;
        public String supplierNumber;
        public String couponAmount;
        public String pointNumber;//可使用积分

        public List<SuppliersEntity> suppliers;

        /**
         * Same five String fields as the member info types in the order entities, but not
         * Serializable.
         */
        public static class MemberInfoEntity {

            public String username;
            public String shengfenzheng;
            public String zhengjianleixin;
            public String mobile;
            public String email;
        }

        /**
         * Cart lines from one supplier, with that group's own totals, freight, tariff and
         * promotion fields.
         */
        public  static class SuppliersEntity {

            public String supplier_name;
            public String supplier_id;
            public String supplier_bn;
            public ItemsEntity items;
            public String total_amount;
            public String weight;
            public String marketamount;
            public String number;
            public String productAmount;//商品金额
            public String promotionAmount;//优惠金额
            public String orderPromotion;
            public String productPromotion;
            public String total_number;
            public String checked;
            public String cost_freight;
            public String total_tariff;
            public String htao_status;
            public String htao_message;
            public String recommendTitle;
            public String tariff_desc;
            public boolean deleteCheck;
            public boolean recommend;//是否有可抵扣积分

            public List<PromotionsEntity> promotions;

            /**
             * One promotion row; hide is an extra String that ShopCarBean's promotions type lacks.
             */
            public static class PromotionsEntity {
                public String pmt_describe;
                public String pmt_type;
                public String pmt_id;
                public String pmt_memo;
                public String pmt_amount;
                public String hide;
            }

            /**
             * Separates a supplier's lines into a product list and a gift list.
             */
            public static class ItemsEntity {

                public List<ProductEntity> product;
                public List<GiftEntity> gift;

                /**
                 * The only Serializable type in this file; its number is a String.
                 */
                public static class GiftEntity implements Serializable {
                    public String gift_id;
                    public String name;
                    public String bn;
                    public String sku_id;
                    public String price;
                    public String marketable;
                    public String promotionDesc;
                    public String weight;
                    public String imgSmallurl;
                    public String detailUrl;
                    public String number;
                }

                /**
                 * Most fields are Strings, but number, pmt and deleteNumber are ints and
                 * deleteCheck is a boolean, so these four read as typed values directly.
                 */
                public static class ProductEntity {

                    public String product_id;
                    public String sku_id;
                    public String bn;
                    public String name;
                    public String brief;
                    public String store;
                    public String type_id;
                    public String type;
                    public String price;
                    public String marketable;
                    public String view_count;
                    public String comments_count;
                    public String weight;
                    public String buy_count;
                    public String is_virtual;
                    public String imgSmallurl;
                    public String iscard;
                    public int number;
                    public String checked;
                    public String total_amount;
                    public String jumpurl;
                    public String tariff_rate;
                    public String total_tariff;
                    public String mktprice;
                    public int pmt;
                    public String is_pmt_shop;
                    public String pkg_id;
                    public String warehouse_id;
                    public String supplier_id;
                    public String biaoshi;
                    public boolean deleteCheck;
                    public int deleteNumber;
                    public String not_change_reason;

                    public String freez;//是否冻结（0:正常；1;冻结）
                }
            }
        }
    }
}
