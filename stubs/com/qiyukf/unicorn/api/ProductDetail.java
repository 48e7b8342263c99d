/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's ProductDetail: the goods or order card
 * sent into a consultation, made by its Builder.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {
    public String goodsId;
    public String orderId;
    public String title;
    public String desc;
    public String note;
    public String picture;
    public String url;
    public int cardType;
    public int show;
    public boolean sendByUser;
    public boolean alwaysSend;

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setGoodsId(String goodsId) { detail.goodsId = goodsId; return this; }

        public Builder setOrderId(String orderId) { detail.orderId = orderId; return this; }

        public Builder setTitle(String title) { detail.title = title; return this; }

        public Builder setDesc(String desc) { detail.desc = desc; return this; }

        public Builder setNote(String note) { detail.note = note; return this; }

        public Builder setPicture(String picture) { detail.picture = picture; return this; }

        public Builder setUrl(String url) { detail.url = url; return this; }

        public Builder setCardType(int cardType) { detail.cardType = cardType; return this; }

        public Builder setShow(int show) { detail.show = show; return this; }

        public Builder setSendByUser(boolean sendByUser) { detail.sendByUser = sendByUser; return this; }

        public Builder setAlwaysSend(boolean alwaysSend) { detail.alwaysSend = alwaysSend; return this; }

        public ProductDetail build() { return detail; }
    }
}
