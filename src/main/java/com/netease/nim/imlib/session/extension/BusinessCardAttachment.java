/*
 * Carries one user id as the payload of a BusinessCard-type custom message, reading it from and
 * writing it to a JSON object with a single key through the parse and pack hooks of
 * CustomAttachment.
 */
package com.netease.nim.imlib.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 技术支持消息
 *
 */
public class BusinessCardAttachment extends CustomAttachment {
    private String bussinessCardUserId;
    public BusinessCardAttachment(String bussinessCardUserId) {
        super(CustomAttachmentType.BusinessCard);
        this.bussinessCardUserId = bussinessCardUserId;
    }

    protected void parseData(JSONObject data) {
        this.bussinessCardUserId = data.getString("bussinessCardUserId");
    }

    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        // The key must match the one read in parseData, or the id is lost on a round trip.
        data.put("bussinessCardUserId", this.bussinessCardUserId);
        return data;
    }

    public String getBussinessCardUserId() {
        return bussinessCardUserId;
    }

    public void setBussinessCardUserId(String bussinessCardUserId) {
        this.bussinessCardUserId = bussinessCardUserId;
    }
}
