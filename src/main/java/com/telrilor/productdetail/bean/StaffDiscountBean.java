/*
 * Mutable holder for staff discount figures on a product, with a nested list of e-card options.
 * Fields are public and filled directly, so unset numbers stay 0 and unset strings and lists stay
 * null.
 */
package com.telrilor.productdetail.bean;

import java.util.List;

public class StaffDiscountBean {

    /**
     * productAmount : 0.0
     * totalNum : 0
     * amount : 0.0
     * empQuotaTotal : 0.0
     * empQuotaCost : 0.0
     * name : ceshi1
     * mpId : 1
     * discount : 0.0
     */

    public double productAmount;
    public int totalNum;
    public double amount;
    public double empQuotaTotal;
    public double empQuotaCost;
    public String name;
    public long mpId;
    public double discount;
    public String discountDesc;
    public double discountPrice;
    public double originalPrice;
    public int isVipEmp;
    public String promotionSavedAmount;
    public String memberSavedAmount;
    public double memberQuotaTotal;
    public String vipSavedAmount;
    public List<EcardProductListBean> ecardProductList;

    public static class EcardProductListBean {
        public String templateNo;
        public double discount;
        public String type;
        public String realPrice;
        public double discountAmt;
        public String tips;
        public String originalPrice;
        public String promotionText;
        public int isRecommend;
        /**
         * Boxed Boolean, so it can be null when absent, unlike the int flags isRecommend and
         * isAvailable, which default to 0.
         */
        public Boolean quotaShortage;
        public String discountDesc;
        public int  isAvailable;
    }
}
