/*
 * Reply of the IM backend's YHQ002 check of a coupon before it is shared: code "0" allows it, with
 * the member and receive ids and the coupon's icon.
 */
package com.netease.nim.imlib.discount.model;

public class RequestYHQModel {
    private String code;
    private String memberId;
    private String couponId;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCouponId() {
        return couponId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url120x120;

        public String getUrl120x120() {
            return url120x120;
        }
    }
}
