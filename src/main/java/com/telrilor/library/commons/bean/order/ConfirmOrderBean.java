/*
 * The order confirmation the server returns for "buy now".
 */
package com.telrilor.library.commons.bean.order;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderBean implements Serializable {

    /**
     * The tax of each cross-border product of the order.
     */
    public List<ProductTaxesEntity> productTaxes;

    public static class ProductTaxesEntity implements Serializable {
        /**
         * Picture of the product.
         */
        public String image;
        /**
         * True when the price already includes the tax.
         */
        public boolean taxFree;
        public double tax;
    }

    /** 1: the user has no address yet, 2: none chosen. */
    public int receiverStatus;
    public ReceiverEntity receiver;
    public UserCertificationEntity userCertification;
    public boolean showGlobalNotice;
    public List<MerchantListEntity> merchantList;
    public List<MerchantDeliveryModeListEntity> merchantDeliveryModeList;
    public List<PromotionEntity> marketingPromotionList;
    public List<DeliveryFeeDetailEntity> deliveryFeeDetailList;
    public AllCouponEntity allCoupon;
    public CartInfoEntity cartInfo;
    public AddressValidation addressValidation;
    public Errors error;
    public int totalNum;
    public String amount;
    public String productAmount;
    public String marketingPromotionTotal;
    public String promotionSavedAmount;
    public String promotionSavedAmountV2;
    public String couponAmount;
    public String vipSavedAmount;
    public String shippingFeeCouponAmount;
    public String deliveryAmountV2;
    public String deliveryFeeTotal;
    public String totalDeliveryFee;
    public boolean showPaidMember;
    public String paidMemberDesc;
    public String paidMemberIcon;
    /** Seconds left of a flash sale, 0 when there is none. */
    public long countdown;
    public String countdownTheme;
    public int overseaPurchase;
    public int isIdCardVerifyRequired;

    public static class ReceiverEntity implements Serializable {
        public String receiverId;
        public String name;
        public String mobile;
        public String cityName;
        public String areaName;
        public String detailAddress;
        public int isDefault;
    }

    public static class UserCertificationEntity implements Serializable {
        public boolean needCertification;
        public String name;
        public String certificateNo;
        /** The identity to use: "1" the account's own, "2" the one last typed in (temp). */
        public String type;
        public Identity account;
        public Identity temp;

        public static class Identity implements Serializable {
            public String realName;
            public String cardNo;
        }
    }

    public static class MerchantListEntity implements Serializable {
        public String id;
        public String merchantName;
        public int totalNum;
        public String amount;
        /** Expected delivery: the time, and "1" when it is today. */
        public String time;
        public String isToday;
        public List<ProductListEntity> productList;

        public static class ProductListEntity implements Serializable {
            public String mpId;
            public String name;
            public String picUrl;
            public String price;
            public String originalPrice;
            public int num;
            /** 1 for a gift that comes with the order. */
            public int freeGift;

            public boolean isFreeGift() {
                return freeGift == 1;
            }
        }
    }

    public static class MerchantDeliveryModeListEntity implements Serializable {
        /** The merchant's id. */
        public String id;
        public String deliveryFee;
        public List<DeliveryModeListEntity> deliveryModeList;

        public static class DeliveryModeListEntity implements Serializable {
            public String name;
            public int isDefault;
        }
    }

    public static class PromotionEntity implements Serializable {
        public String activityTag;
        public String activityDesc;
        public String promotionAmount;
    }

    public static class DeliveryFeeDetailEntity implements Serializable {
        public String label;
        public String amount;
        public String originalDeliveryFee;
    }

    public static class AllCouponEntity implements Serializable {
        public int availableQuantity;
        public int availableShippingFeeQuantity;
        public String preferentialPrice;
        public String preferentialShippingFeePrice;
        public List<OrderCouponEntity> orderCoupons;

        public static class OrderCouponEntity implements Serializable {
            public String themeTitle;
            public int selected;
        }
    }

    public static class CartInfoEntity implements Serializable {
        public String shippingCmsPath;
        public List<com.telrilor.library.commons.bean.shopcart.ShopCartBean.ShippingRulesBean> shippingRules;

        /** The shipping rules, one line each. */
        public String getShippingRuleStr() {
            StringBuilder rules = new StringBuilder();
            if (shippingRules != null) {
                for (com.telrilor.library.commons.bean.shopcart.ShopCartBean.ShippingRulesBean rule : shippingRules) {
                    if (rule.lines != null) {
                        if (rules.length() > 0) {
                            rules.append("\n");
                        }
                        rules.append(android.text.TextUtils.join("\n", rule.lines));
                    }
                }
            }
            return rules.toString();
        }
    }

    /** What keeps the order from being settled as it is: a message and the products concerned. */
    public static class Errors implements Serializable {
        public String message;
        public List<ErrorProduct> data;

        public static class ErrorProduct implements Serializable {
            public String mpId;
            public String name;
            public String picUrl;
            public String reason;
        }
    }

    public static class OrderInvoiceEntity implements Serializable {
        /** "0": electronic only, "2": paper only, else both. */
        public String isSupportEInvoice;
        public String merchantSupportInvoiceType;
        public InvoiceEntity invoice;
        public List<InvoiceContentListEntity> invoiceContentList;

        public static class InvoiceEntity implements Serializable {
            public int invoiceType;
            public int invoiceMode;
            public int invoiceTitleType;
            public String invoiceTitleContent;
            public String taxpayerIdentificationCode;
            public String takerEmail;
            public String unitName;
            public int isNeedDetails;
            public long invoiceContentId;
            public int auditStatus;
            public String isSupportEInvoice;
            public String merchantSupportInvoiceType;
        }

        public static class InvoiceContentListEntity implements Serializable {
            public long invoiceContentId;
            public String invoiceContentValue;
        }
    }
}
