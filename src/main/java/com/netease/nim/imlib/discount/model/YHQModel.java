/*
 * Coupon list of the IM backend; a CanUseCouponListBean is one coupon (code, id, value, expiry,
 * status texts, theme, type) and, once shared in a chat, how it may be used, the receiving member,
 * the receive id, its icon and the sender.
 */
package com.netease.nim.imlib.discount.model;

public class YHQModel {

    public static class DataBean {

        public static class CanUseCouponListBean {
            private String couponCode;
            private long couponId;
            private Double couponValue;
            private Long endTime;
            private String status;
            private String statusType;
            private String themeTitle;
            private String type;
            private int couponUseType;
            private int canShare;
            private String memberId;
            private String couponReceiveId;
            private String iconUrl;
            private String sendUserId;

            public String getMemberId() {
                return memberId;
            }

            public String getCouponCode() {
                return couponCode;
            }

            public void setCouponCode(String couponCode) {
                this.couponCode = couponCode;
            }

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
            }

            public void setCouponValue(Double couponValue) {
                this.couponValue = couponValue;
            }

            public void setEndTime(Long endTime) {
                this.endTime = endTime;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatusType(String statusType) {
                this.statusType = statusType;
            }

            public void setThemeTitle(String themeTitle) {
                this.themeTitle = themeTitle;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setCouponUseType(int couponUseType) {
                this.couponUseType = couponUseType;
            }

            public void setCanShare(int canShare) {
                this.canShare = canShare;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public void setCouponReceiveId(String couponReceiveId) {
                this.couponReceiveId = couponReceiveId;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setSendUserId(String sendUserId) {
                this.sendUserId = sendUserId;
            }
        }
    }
}
