/*
 * Holds order-level amounts, lists of shipping and promotion lines, products, a map point, a user
 * address and receive-time values as public fields with no methods, so every value is whatever the
 * filler set. Nested static classes hold the list entries, the address and the point, and can be
 * built without an outer instance.
 */
package com.telrilor.takeout2.order.beans.initorder;

import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.order.orderconfirm.bean.TimeCardBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderInitBean implements Serializable {
    public static class ConfirmOrderPromotionBean implements Serializable {
        public String activityTag;
        public String linePromotion;
        public String sharePromotion;
    }


    public static class ConfirmOrderShippingsBean implements Serializable {
        public String linePromotion;
        public String name;
        public String promotion;
    }

    public static class UserAddressDTOBean implements Serializable {
        public String areaName;
        public int defaultIs;
        public String detailAddress;
        public int id;
        public String mobile;
        public int status;
        public String userName;
    }


    /**
     * Amounts here are strings, not numbers, so sums or comparisons need parsing first, and null
     * means unset.
     */
    public String deliveryFee;
    public String discountAmount;

    public String totalDiscountAmount;
    public String totalDeliveryFeeAmount;

    public String orderTotalAmount;
    public String savedAmount;
    public String promotionSavedAmount;
    public String storeName;
    public String totalAmount;
    public String couponAmount;

    /**
     * Counts and flags use int, so an unset value reads as 0 rather than null.
     */
    public int availableCouponNum;


    //优惠券 , 运费 shippings
    public List<ConfirmOrderShippingsBean> shippings;
    //满减
    public List<ConfirmOrderPromotionBean> promotions;

    public ArrayList<ProductListBean> productList;
    public GeoPoint geoPoint;
    public UserAddressDTOBean userAddressDTO;
    public String orderNoOut;

    public String pickActivePicture;
    public String pickActiveName;

    public String dateTimeDesc;
    public String expectReceiveTime;
    public String distance;
    public String totalNum;

    public int availableNum;
    public int useProductCoupon;
    public int productDiscountCouponNum;
    public int totalProductNum;

    public String orderAmount;
    public int showExpectReceiveTime;
    public int showProductDiscountCoupon;
    public int pickTurnOff;
    public int freightAvailableNum;
    public String freightDiscountAmount;
    public String freightTotalNum;
    public TimeCardBean productDiscountCouponListDTO;
    public String declaration;


    /**
     * Both coordinates default to 0.0, so an unset point can't be told apart from a real point at
     * 0,0.
     */
    public static class GeoPoint implements Serializable {
        public double lat;
        public double lon;
    }

}
