/*
 * Carries eight strings about a shared item for Share messages: image, name, price, source, link,
 * an order code, a subtitle and a schemaPash value. parseData copies each value from its fixed
 * JSON key, and packData writes all of them back under the same keys, so one instance makes a
 * round trip without loss.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享商品消息内容
 *
 */
public class ShareAttachment extends CustomAttachment {
    /**
     * These are the wire key names. Parsing and packing both refer to these constants, so each key
     * is spelled once and the two directions stay in step.
     */
    private static final String GOODSIMG = "goodsImg";
    private static final String GOODSNAME = "goodsName";
    private static final String GOODSPRICE = "goodsPrice";
    private static final String GOODSSOURCE = "goodsSource";
    private static final String GOODSURL = "goodsUrl";
    private static final String SYSMESSAGEORDERCODE = "sysMessageOrderCode";
    private static final String GOODSSUBTITLE = "goodsSubtitle";
    /**
     * The key is spelled schemaPash on the wire. Renaming it would stop payloads that use this
     * spelling from being read.
     */
    private static final String SCHEMAPASH ="schemaPash";

    private String goodsImg;
    private String goodsName;
    /**
     * Price is kept as a string, so the sender's formatting reaches the reader unchanged and no
     * numeric rounding happens here.
     */
    private String goodsPrice;
    private String goodsSource;
    private String goodsUrl;
    private String sysMessageOrderCode;
    private String goodsSubtitle;
    private String schemaPash;

    public String getSchemaPash() {
        return schemaPash;
    }

    public void setSchemaPash(String schemaPash) {
        this.schemaPash = schemaPash;
    }

    public ShareAttachment() {
        super(CustomAttachmentType.Share);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is overwritten, so a key missing from the input sets that field to null,
        // even if a setter filled it earlier.
        this.goodsImg = data.getString(GOODSIMG);
        this.goodsName = data.getString(GOODSNAME);
        this.goodsPrice = data.getString(GOODSPRICE);
        this.goodsSource = data.getString(GOODSSOURCE);
        this.goodsUrl = data.getString(GOODSURL);
        this.sysMessageOrderCode = data.getString(SYSMESSAGEORDERCODE);
        this.goodsSubtitle = data.getString(GOODSSUBTITLE);
        this.schemaPash=data.getString(SCHEMAPASH);
    }

    @Override
    protected JSONObject packData() {
        // All eight keys are put even when a field is null, so the object always holds the same
        // key set before it is wrapped.
        JSONObject data = new JSONObject();
        data.put(GOODSIMG, goodsImg);
        data.put(GOODSNAME, goodsName);
        data.put(GOODSPRICE, goodsPrice);
        data.put(GOODSSOURCE, goodsSource);
        data.put(GOODSURL, goodsUrl);
        data.put(SYSMESSAGEORDERCODE, sysMessageOrderCode);
        data.put(GOODSSUBTITLE, goodsSubtitle);
        data.put(SCHEMAPASH,schemaPash);
        return data;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsSource() {
        return goodsSource;
    }

    public void setGoodsSource(String goodsSource) {
        this.goodsSource = goodsSource;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getSysMessageOrderCode() {
        return sysMessageOrderCode;
    }

    public void setSysMessageOrderCode(String sysMessageOrderCode) {
        this.sysMessageOrderCode = sysMessageOrderCode;
    }

    public String getGoodsSubtitle() {
        return goodsSubtitle;
    }

    public void setGoodsSubtitle(String goodsSubtitle) {
        this.goodsSubtitle = goodsSubtitle;
    }
}
