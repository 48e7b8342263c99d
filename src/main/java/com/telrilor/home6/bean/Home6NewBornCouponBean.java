/*
 * Data holder for a home-page coupon block: a route string plus a list of coupon entries, each
 * with identifiers, a display name, a discount amount and type, a status code and usage texts. It
 * has no logic of its own; every field is set and read through plain accessors, and the nested
 * CouponList describes one coupon.
 */
package com.telrilor.home6.bean;

import java.util.List;

public class Home6NewBornCouponBean {
    /**
     * appRouteUrl :
     * couponList : [{"couponBatchId":6278,"encryptionBatchId":null,"couponName":"998优惠券定时任务！","couponPlanId":null,"couponDiscountType":1,"couponDisCount":15,"couponDiscountTextSuffix":"","status":1,"useLimitDesc":"满0元可用","useRangeStr":"全品"},{"couponBatchId":6315,"encryptionBatchId":null,"couponName":"定时任务定时任务定时任务定时任务定时","couponPlanId":null,"couponDiscountType":1,"couponDisCount":44.4,"couponDiscountTextSuffix":"","status":-10,"useLimitDesc":"满33.9元可用","useRangeStr":"全品"}]
     */

    private String appRouteUrl;
    /**
     * Null until set, and the getter returns this same list reference, so changes a caller makes
     * to the returned list show up here.
     */
    private List<CouponList> couponList;

    public String getAppRouteUrl() {
        return appRouteUrl;
    }

    public void setAppRouteUrl(String appRouteUrl) {
        this.appRouteUrl = appRouteUrl;
    }

    public List<CouponList> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponList> couponList) {
        this.couponList = couponList;
    }

    /**
     * One coupon row; ids and codes are plain fields with no checks, so any value, including null
     * strings, is accepted.
     */
    public static class CouponList {
        /**
         * couponBatchId : 6278
         * encryptionBatchId : null
         * couponName : 998优惠券定时任务！
         * couponPlanId : null
         * couponDiscountType : 1
         * couponDisCount : 15
         * couponDiscountTextSuffix :
         * status : 1
         * useLimitDesc : 满0元可用
         * useRangeStr : 全品
         */

        private int couponBatchId;
        /**
         * The discount amount is held as text, so a value such as 44.4 has to be parsed before any
         * arithmetic; nothing here ties it to couponDiscountType.
         */
        private String couponDisCount;
        private String couponDiscountTextSuffix;
        private int couponDiscountType;
        private String couponName;
        private String couponPlanId;
        private String encryptionBatchId;
        /**
         * Raw integer status code; this class interprets no values, so negative codes pass through
         * unchanged.
         */
        private int status;
        private String useLimitDesc;
        private String useRangeStr;

        public int getCouponBatchId() {
            return couponBatchId;
        }

        public void setCouponBatchId(int couponBatchId) {
            this.couponBatchId = couponBatchId;
        }

        /**
         * Returns the String field typed as Object, so callers must cast or call toString to use
         * it as text, while the setter takes a String.
         */
        public Object getEncryptionBatchId() {
            return encryptionBatchId;
        }

        public void setEncryptionBatchId(String encryptionBatchId) {
            this.encryptionBatchId = encryptionBatchId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        /**
         * Follows the same pattern as getEncryptionBatchId: it stores a String and returns an
         * Object.
         */
        public Object getCouponPlanId() {
            return couponPlanId;
        }

        public void setCouponPlanId(String couponPlanId) {
            this.couponPlanId = couponPlanId;
        }

        public int getCouponDiscountType() {
            return couponDiscountType;
        }

        public void setCouponDiscountType(int couponDiscountType) {
            this.couponDiscountType = couponDiscountType;
        }

        public String getCouponDisCount() {
            return couponDisCount;
        }

        public void setCouponDisCount(String couponDisCount) {
            this.couponDisCount = couponDisCount;
        }

        public String getCouponDiscountTextSuffix() {
            return couponDiscountTextSuffix;
        }

        public void setCouponDiscountTextSuffix(String couponDiscountTextSuffix) {
            this.couponDiscountTextSuffix = couponDiscountTextSuffix;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseLimitDesc() {
            return useLimitDesc;
        }

        public void setUseLimitDesc(String useLimitDesc) {
            this.useLimitDesc = useLimitDesc;
        }

        public String getUseRangeStr() {
            return useRangeStr;
        }

        public void setUseRangeStr(String useRangeStr) {
            this.useRangeStr = useRangeStr;
        }
    }
}
