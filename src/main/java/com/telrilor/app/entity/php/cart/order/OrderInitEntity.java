/*
 * Models the order-initialization response. OrderInitEntity wraps status, session and a
 * DataEntity. DataEntity mixes totals, invoice settings, the default address and payment, coupons,
 * member info and a suppliers list. Each SuppliersEntity holds promotions and an ItemsEntity with
 * pkg, product and gift lists. Several fields start with initial values rather than null or false:
 * isSelectPayment, the invoice strings and remarks. Every type declared here is Serializable, and
 * every nested type except CouponBean is static.
 */
package com.telrilor.app.entity.php.cart.order;

import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.PaymentBean;

import java.io.Serializable;
import java.util.List;

//init订单初始化实体类
public class OrderInitEntity implements Serializable {
    public String status;
    public DataEntity data;
    public String session;
    public String servertime;
    public String uname; //用户登录帐号
    /**
     * Initial values apply when the object is built by a constructor; an instance restored by Java
     * deserialization takes the stream's values instead.
     */
    public boolean isUserPoint = false;//是否使用积分，默认不用
    public boolean isSelectPayment = true;//true表示货到付款

    /**
     * Totals use mixed types: cost_freight, total_amount, promotionAmount and pointAmount are
     * doubles and usescore is an int, while the remaining amounts are Strings that need parsing.
     */
    public static class DataEntity implements Serializable {

        public String area_error;


        public String checked;
        /**
         * isinvoice is a plain boolean that defaults to false. invoiceType and invoiceTitle start
         * empty, not null, so string calls on them work before any value is assigned.
         */
        public boolean isinvoice;
        public  String invoiceType = "";
        public  String invoiceTitle = "";
        public double cost_freight;
        public String number;
        public double total_amount;
        public String marketamount;
        public String productPromotion;
        public String orderPromotion;
        public String shuifei;
        public String shouxufei;
        public String hasarea_pmt;
        public String total_tariff;
        public String weight;
        public String supplierNumber;
        public String isStoreGet;
        public String total_number;
        public double promotionAmount;
        public String invoice_desc;
        public int usescore;
        public String area_msg;
        /**
         * Typed with AddressListBean.AddressBean and PaymentBean from the parent package, so their
         * shapes are defined outside this file.
         */
        public AddressListBean.AddressBean defaultAddress;
        public List<PaymentBean> paymentList;
        public  PaymentBean defaultPayment;
        /**
         * Holds CouponBean, an inner class, so each coupon is tied to a DataEntity instance and
         * cannot be created without one.
         */
        public List<CouponBean> coupons;
        public List<SuppliersEntity> suppliers;
        public String couponAmount;
        public double pointAmount;
        public String usecoupon;
        public String pointNumber;//可使用积分
        public String productAmount;//商品金额
        public String recommend;
        public String recommendTitle;
        public String shopName;

        /**
         * Starts empty rather than null, like the invoice strings.
         */
        public  String remarks = "";//备注；

        /**
         * explain and memberInfo use the nested types declared at the end of DataEntity.
         */
        public ExplainEntity explain;
        public MemberInfoEntity memberInfo;

        /**
         * One supplier's part of the order: its freight and total are doubles, coupon_num is an
         * int, and the remaining values are Strings.
         */
        public static class SuppliersEntity implements Serializable {

            public String checked;
            public String supplier_id;
            public String supplier_bn;
            public String supplier_name;
            public String weight;
            public String number;
            public double cost_freight;
            public double total_amount;
            public String marketamount;
            public String productAmount;
            public String productPromotion;
            public String orderPromotion;
            public String promotionAmount;
            public int coupon_num;
            public String total_number;
            public String total_tariff;
            public String arrive_date;
            public String couponAmount;
            public ItemsEntity items;
            public  List<PromotionsEntity> promotions;
            public String recommend;
            public String recommendTitle;

            /**
             * Same six String fields as the cart's promotion row.
             */
            public static class PromotionsEntity  implements  Serializable{
                public String pmt_describe;//文案
                public String pmt_type;
                public String pmt_id;
                public String pmt_memo;//参与活动
                public String pmt_amount;
                public String hide;
            }


            /**
             * Keeps one supplier's lines in three separate lists, pkg, product and gift, each with
             * its own element type.
             */
            public  static class ItemsEntity implements Serializable{

                public List<PkgEntity> pkg;
                public List<ProductEntity> product;
                public List<GiftEntity> gift;

                public static class GiftEntity implements Serializable {

                    public String gift_id;
                    public String name;
                    public String bn;
                    public String sku_id;
                    public String price;
                    public String number;
                    public String marketable;
                    public String promotionDesc;
                    public String weight;
                    public String imgSmallurl;
                    public String detailUrl;
                }

                /**
                 * Unlike the cart's ProductEntity, number and pmt are Strings here; only
                 * deleteNumber is an int.
                 */
                public static class ProductEntity implements Serializable {

                    public String product_id;
                    public String sku_id;
                    public String bn;
                    public String name;
                    public String brief;
                    public String store;
                    public String type_id;
                    public String price;
                    public String marketable;
                    public String view_count;
                    public String comments_count;
                    public String weight;
                    public String buy_count;
                    public String is_virtual;
                    public String imgSmallurl;
                    public String iscard;
                    public String number;
                    public String freez;
                    public String mktprice;
                    public String pmt;
                    public String checked;
                    public String total_amount;
                    public String supplier_id;
                    public String tariff_rate;
                    public String total_tariff;
                    public String is_pmt_shop;
                    public String not_change_reason;
                    public String warehouse_id;
                    public int deleteNumber;
                }

                /**
                 * Each pkg entry carries its own item list and a prices list of num and price
                 * pairs, plus entry-level totals and flags, all as Strings.
                 */
                public static class PkgEntity implements Serializable {

                    public String pkg_id;
                    public String product_id;
                    public String supplier_id;
                    public String supplier;
                    public String pmt_id;
                    public String bn;
                    public String name;
                    public String weight;
                    public String price;
                    public String number;
                    public String mktprice;
                    public String total_amount;
                    public String marketable;
                    public String checked;
                    public String freez;
                    public String disabled;
                    public String is_virtual;
                    public String img;
                    public String intro;
                    public String lastmtime;
                    public String store;
                    public List<PricesEntity> prices;
                    public List<ItemEntity> item;

                    /**
                     * A num and price pair, both Strings; nothing here orders or checks the pairs.
                     */
                    public static class PricesEntity implements Serializable {

                        public String num;
                        public String price;
                    }

                    /**
                     * Like ProductEntity, except that pmt here is a nested PmtEntity object rather
                     * than a String, so the same name needs different handling per type.
                     */
                    public static class ItemEntity implements Serializable {

                        public String product_id;
                        public String sku_id;
                        public String supplier_id;
                        public String name;
                        public String bn;
                        public String brief;
                        public String price;
                        public String mktprice;
                        public String store;
                        public String marketable;
                        public String view_count;
                        public String comments_count;
                        public String weight;
                        public String buy_count;
                        public String is_virtual;
                        public String imgSmallurl;
                        public String iscard;
                        public String number;
                        public String freez;
                        public String type_id;
                        public String total_amount;
                        public PmtEntity pmt;

                        /**
                         * Holds only tprice, as a String.
                         */
                        public static class PmtEntity implements Serializable {

                            public String tprice;
                        }
                    }
                }
            }

        }

        /**
         * An inner class, not static, so each coupon keeps a hidden reference to its enclosing
         * DataEntity. That reference is also written when a coupon is serialized.
         */
        public  class CouponBean implements Serializable{

            public String cardno;
            public String pwd;
            public String reason;
            public String dtlinebind;
            public String intro;
            public boolean cart;

            /**
             * Prints every field on one line; null fields appear as null and cart as true or
             * false.
             */
            @Override
            public String toString() {
                return "CouponBean{" +
                        "cardno='" + cardno + '\'' +
                        ", pwd='" + pwd + '\'' +
                        ", reason='" + reason + '\'' +
                        ", dtlinebind='" + dtlinebind + '\'' +
                        ", intro='" + intro + '\'' +
                        ", cart=" + cart +
                        '}';
            }
        }

        /**
         * Address shape with id, contact, area and receiver fields, all Strings, including
         * isdefault.
         */
        public static class DefaultAddressEntity implements Serializable {

            public String addr_id;
            public String addr;
            public String mobile;
            public String tel;
            public String name;
            public String zip;
            public String area;
            public String areaid;
            public String member_id;
            public String receive_area_id;
            public String receive_name;
            public String isdefault;


        }

        /**
         * Same five String fields as the explain type in OrderInitEntity2.
         */
        public static class ExplainEntity implements Serializable{

            public String ycard;
            public String integral;
            public String coupon;
            public String invoice;
            public String redeption;
        }

        /**
         * Same five String fields as the cart's member info type, but Serializable here so it can
         * travel with the order.
         */
        public static class MemberInfoEntity implements Serializable{

            public String username;
            public String shengfenzheng;
            public String zhengjianleixin;
            public String mobile;
            public String email;
        }
    }
}
