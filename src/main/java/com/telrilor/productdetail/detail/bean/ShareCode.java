package com.telrilor.productdetail.detail.bean;

/**
 * The share code of a product and the page address it shares.
 */
public class ShareCode {
    private String shareCode;
    private String url;

    public String getShareCode() {
        return shareCode;
    }

    public String getUrl() {
        return url;
    }
}
