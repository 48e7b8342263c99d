package com.telrilor.takeout2.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A store's coupons to take and its running promotions.
 */
public class StorePromotionBean implements Serializable {
    private List<CouponListBean> couponList;
    private List<PromotionListBean> promotionList;
    private String promotionDesc;
    private List<String> promotionActiveMsg;

    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public List<PromotionListBean> getPromotionList() {
        return promotionList;
    }

    public void setPromotionList(List<PromotionListBean> promotionList) {
        this.promotionList = promotionList;
    }

    public String getPromotionDesc() {
        return promotionDesc;
    }

    public void setPromotionDesc(String promotionDesc) {
        this.promotionDesc = promotionDesc;
    }

    public List<String> getPromotionActiveMsg() {
        return promotionActiveMsg;
    }

    public void setPromotionActiveMsg(List<String> promotionActiveMsg) {
        this.promotionActiveMsg = promotionActiveMsg;
    }

    /** A coupon of the store; useStatus 0 means it can still be taken. */
    public static class CouponListBean implements Serializable {
        private String couponBatchId;
        private String couponName;
        private String couponDiscount;
        private int discountType;
        private int useStatus;
        private String endTimeStr;

        public String getCouponBatchId() {
            return couponBatchId;
        }

        public void setCouponBatchId(String couponBatchId) {
            this.couponBatchId = couponBatchId;
        }

        public String getCouponName() {
            return couponName;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public int getUseStatus() {
            return useStatus;
        }

        public void setUseStatus(int useStatus) {
            this.useStatus = useStatus;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public void setEndTimeStr(String endTimeStr) {
            this.endTimeStr = endTimeStr;
        }
    }

    /** A promotion of the store (icon and text). */
    public static class PromotionListBean implements Serializable {
        private String iconUrl;
        private String promotionDesc;
        private String promotionTitle;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getPromotionDesc() {
            return promotionDesc;
        }

        public void setPromotionDesc(String promotionDesc) {
            this.promotionDesc = promotionDesc;
        }

        public String getPromotionTitle() {
            return promotionTitle;
        }

        public void setPromotionTitle(String promotionTitle) {
            this.promotionTitle = promotionTitle;
        }
    }
}
