/*
 * Holds the confirm-order data that the model's initOrder and refreshOrder calls return and the
 * view's initOrder and refreshOrder methods receive. The top-level amounts, coupon summaries,
 * promotions and shipping rules cover the whole checkout. The orders list splits the checkout into
 * orders, each order into pre-orders, and each pre-order into line items. Every nested class also
 * implements Serializable, because Java serialization of the outer object fails on any reachable
 * field whose class does not.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.telrilor.library.commons.bean.order.AddressValidation;

import java.io.Serializable;
import java.util.List;

public class CStoreConfirmOrderBean implements Serializable {

    public double totalAmount;//总价
    public double totalProductAmount;//商品价格
    public double totalDeliveryFeeAmount;//配送费用
    public double totalDiscountAmount;//合计优惠
    public double promotionDiscountAmount;//营销优惠金额

    /**
     * discountCard, coupon and shippingCoupon are objects and stay null when the response omits
     * them, so callers must check before reading their counts.
     */
    public DiscountCardBean discountCard;//优惠卡相关
    public CouponBean coupon;//优惠券相关
    public CouponBean shippingCoupon;//运费券相关
    public CouponValidOrderBean couponValid;//此订单是否可以使用优惠券和运费券

    public List<OrdersBean> orders;//订单数据

    public List<PromotionBean> promotions;//促销
    public List<PromotionBean> shippings;//配送

    public double deliveryFee;//配送费

    public AddressValidation addressValidation;//距离和地址信息

    public List<ShippingRuleBean> shippingRules;//配送提示语

    /**
     * One order inside the checkout. Its type and toStoreType use the codes listed beside them,
     * and its amount and discountAmount are per-order figures beside the checkout-wide totals.
     */
    public static class OrdersBean implements Serializable {
        public List<PreOrdersBean> preOrders;

        public AddressBean address;

        public int type;//1-配送订单 2-自提订单

        public double amount;//订单实收价格
        public int toStoreType;//配送时效预报 2-自提 3-急速达 4-当日达 5-次日达
        public String warnMessage;//预警提醒

        public double discountAmount;//优惠

        public String timelyBadge;//限时达信息

        /**
         * One group of items within an order, with its own delivery text, distance text and item
         * quantity total.
         */
        public static class PreOrdersBean implements Serializable {

            public String deliverySupplier;//配送供应商
            public double deliveryAmount;
            public int type;

            public List<ItemsBean> items;

            public String arriveTimeText;//预计送达时间

            public String distance;//距离字符

            /**
             * Private and read only through the getter below, so callers always get the normalised
             * value; Gson fills it by reflection regardless.
             */
            private String arriveTimePrefixText;

            /**
             * Returns "" when the value is null, empty, or the literal text "null", and the value
             * itself otherwise. For example, null gives "", "null" gives "", and "Today" gives
             * "Today", so the result can be concatenated into a label without a null check.
             */
            public String getArriveTimePrefixText() {
                return TextUtils.isEmpty(arriveTimePrefixText) || TextUtils.equals("null", arriveTimePrefixText) ? "" : arriveTimePrefixText;
            }

            public int totalQuantity;
            public static class ItemsBean implements Serializable {

                public String name;
                public String picture;
                public int quantity;
                /**
                 * The class has an implicit no-arg constructor, so Gson keeps this initializer
                 * when the key is absent, and an item without the field counts as a gift (2). The
                 * two flags use opposite codes: here 2 means yes, while for isExtraItem 0 means
                 * yes.
                 */
                public int isGift = 2;// 是否赠品(0 否 2是)
                public int isExtraItem = 0;// 是否踢单商品 0是 1否
                public String expirationDate;// 有效期
                public String saleUnitCode;
                /**
                 * 商品小计金额
                 */
                public String subItemTxt;
                public double originAmount;
                /**
                 * This is a boxed Double, so it is null when the key is absent, unlike
                 * originAmount, which defaults to 0.0. Unboxing a null value throws
                 * NullPointerException.
                 */
                public Double salesAmount;
                public boolean invalidSku = false;

                public String skuCode;
                public String smpId;
            }

        }

        public static class AddressBean implements Serializable {
            /**
             * Maps the JSON key "default", which is a Java keyword and cannot be used as a field
             * name.
             */
            @SerializedName(value = "default")
            public boolean defaultX;
            /**
             * Both coordinates stay 0 when the response omits them, so 0/0 can mean either "not
             * sent" or a real point.
             */
            public double longitude = 0;
            public double latitude = 0;
            public int addressId;
            public String addressName;
            public String detailAddress;
            public int areaCode;
            public String areaName;
            public int cityCode;
            public String cityName;
            public int provinceCode;
            public String provinceName;
            public String userMobile;
            public String userName;
        }
    }

    /**
     * Used for both the promotions list and the shippings list of the outer bean.
     */
    public static class PromotionBean implements Serializable {
        public String linePromotion;
        public String promotion;
        public String name;
    }

    public static class DiscountCardBean implements Serializable {
        public int availableNum;
        public boolean show;
        public int totalNum;
        public String declaration;
        /**
         * Kept as a String here, while CouponBean's discountAmount is a double, so each must be
         * read in its own way.
         */
        public String discountAmount;
    }

    public static class CouponBean implements Serializable {
        public int availableNum;
        public double discountAmount;
        public int totalNum;
    }


    public static class ShippingRuleBean implements Serializable {
        public List<String> lines;
    }

}
