/*
 * Models an order-initialization response that parallels OrderInitEntity but keeps nearly every
 * amount, count and flag as a String and adds a msg field. OrderInitEntity2 wraps status, msg,
 * session and DataEntity. DataEntity holds totals, the default address and payment, explain,
 * member info, coupons and suppliers. Each SuppliersEntity holds promotions and an ItemsEntity
 * with only a product list. All nested types are static and, except PaymentListEntity,
 * Serializable.
 */
package com.telrilor.app.entity.php.cart.order;

import com.telrilor.app.entity.php.AddressListBean;
import com.telrilor.app.entity.php.PaymentBean;

import java.io.Serializable;
import java.util.List;

public class OrderInitEntity2 implements Serializable {

    public String status;
    public String msg;
    public DataEntity data;
    public String session;
    public String servertime;
    /**
     * uname is typed Object, so it may hold any value shape; callers must check its runtime type
     * before casting.
     */
    public Object uname;

    /**
     * This class is Serializable, like the outer class.
     */
    public static class DataEntity implements Serializable {

        /**
         * Unlike OrderInitEntity, cost_freight, total_amount, promotionAmount, pointAmount and
         * usescore are Strings here, so code moving values between the two classes must parse
         * them.
         */
        public String area_error;
        public String cost_freight;
        public String couponAmount;
        public String marketamount;
        /**
         * total_score appears here, on SuppliersEntity and on ProductEntity, as a String at each
         * level.
         */
        public String total_score;
        public String usecoupon;
        public String invoice_desc;
        public String recommend;
        public String recommendTitle;
        public String usescore;
        public String total_number;
        public String area_msg;
        public String total_amount;
        public String productAmount;
        public String productPromotion;
        public String orderPromotion;
        public String promotionAmount;
        public String weight;
        public String supplierNumber;
        public PaymentBean defaultPayment;
        public String pointNumber;
        public String total_tariff;
        public String checked;
        public String number;
        public AddressListBean.AddressBean defaultAddress;
        public String isStoreGet;
        public List<PaymentBean> paymentList;
        public ExplainEntity explain;
       // 用户信息
        public MemberInfoEntity memberInfo;
        public String pointAmount;
        public List<SuppliersEntity> suppliers;
        public List<CouponBean> coupons;

        /**
         * Payment option shape whose values, isCheck and promotionAmount included, are all
         * Strings; it is not Serializable, unlike its sibling types.
         */
        public static class PaymentListEntity {
            public String description;
            public String htao;
            public String id;
            public String isCheck;
            public String logo;
            public String name;
            public String ordertype;
            public String payment;
            public String promotionAmount;
            public String promotionDesc;
        }

        /**
         * Same five String fields as OrderInitEntity's explain type.
         */
        public static class ExplainEntity implements Serializable {

            public String ycard;
            public String integral;
            public String coupon;
            public String invoice;
            public String redeption;
        }

        /**
         * Same five String fields as OrderInitEntity's member info type.
         */
        public static class MemberInfoEntity implements Serializable {
            public String mobile;
            public String username;
            public String shengfenzheng;
            public String zhengjianleixin;
            public String email;
        }

        /**
         * Static here, unlike OrderInitEntity's inner CouponBean, so it can be created and
         * serialized without a DataEntity.
         */
        public static class CouponBean implements Serializable {

            public String cardno;
            public String pwd;
            public String reason;
            public String dtlinebind;
            public String intro;
            public boolean cart;

            /**
             * One-line dump of every field; nulls print as null.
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
         * Supplier group with the same core totals as OrderInitEntity's, all as Strings
         * (coupon_num too), plus total_score, pointAmount and pointNumber, which that type lacks.
         */
        public static class SuppliersEntity implements Serializable {
            public String checked;
            public String supplier_id;
            public String supplier_bn;
            public String supplier_name;
            public String number;
            public String cost_freight;
            public String total_amount;
            public String marketamount;
            public String productAmount;
            public String productPromotion;
            public String orderPromotion;
            public String promotionAmount;
            public String total_number;
            public String total_tariff;
            public String weight;
            public String couponAmount;
            public String coupon_num;
            public ItemsEntity items;
            /**
             * These three fields are Object, so whatever value arrives is kept untyped; callers
             * check instanceof before use.
             */
            public Object htao_status;
            public Object htao_message;
            public Object tariff_desc;
            public String total_score;
            public String pointAmount;
            public String pointNumber;
            public String recommend;
            public String recommendTitle;
            public List<PromotionsEntity> promotions;

            /**
             * Holds only a product list, with no pkg or gift lists as in OrderInitEntity.
             */
            public static class ItemsEntity implements Serializable {
                public List<ProductEntity> product;

                /**
                 * All values are Strings except promotionDesc, which is an Object; use_point and
                 * biaoshi have no counterpart in OrderInitEntity's product type.
                 */
                public static class ProductEntity implements Serializable {

                    public String is_pmt_shop;
                    public String product_id;
                    public String sku_id;
                    public String bn;
                    public String name;
                    public String price;
                    public String mktprice;
                    public String marketable;
                    public String store;
                    public Object promotionDesc;
                    public String weight;
                    public String imgSmallurl;
                    public String total_amount;
                    public String biaoshi;
                    public String use_point;
                    public String type;
                    public String tariff_rate;
                    public String pmt;
                    public String total_tariff;
                    public String checked;
                    public String iscard;
                    public String supplier_id;
                    public String total_score;
                    public String number;
                    public String freez;
                    public String is_virtual;
                    public String not_change_reason;
                }
            }

            /**
             * Same six String fields as the other promotion types, in a different order.
             */
            public static class PromotionsEntity implements Serializable {

                public String pmt_type;
                public String pmt_id;
                public String pmt_describe;
                public String pmt_amount;
                public String pmt_memo;
                public String hide;
            }
        }
    }
}
