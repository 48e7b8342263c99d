package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * A transfer message: the wallet order behind it (order and outside order numbers), the amount,
 * its title and remark, and the transfer's state as the wallet reports it ("1" waiting to be
 * received, "5" refunded, ...).
 */
public class TransferAttachment extends CustomAttachment {
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_ORDER_NO = "orderNo";
    private static final String KEY_OUT_ORDER_NO = "outOrderNo";
    private static final String KEY_STATUS = "status";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";

    private String amount;
    private String orderNo;
    private String outOrderNo;
    private String status;
    private String content;
    private String title;

    public TransferAttachment() {
        super(CustomAttachmentType.transfer);
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOutOrderNo() {
        return outOrderNo;
    }

    public void setOutOrderNo(String outOrderNo) {
        this.outOrderNo = outOrderNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    protected void parseData(JSONObject data) {
        amount = data.getString(KEY_AMOUNT);
        orderNo = data.getString(KEY_ORDER_NO);
        outOrderNo = data.getString(KEY_OUT_ORDER_NO);
        status = data.getString(KEY_STATUS);
        content = data.getString(KEY_CONTENT);
        title = data.getString(KEY_TITLE);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_AMOUNT, amount);
        data.put(KEY_ORDER_NO, orderNo);
        data.put(KEY_OUT_ORDER_NO, outOrderNo);
        data.put(KEY_STATUS, status);
        data.put(KEY_CONTENT, content);
        data.put(KEY_TITLE, title);
        return data;
    }
}
