/*
 * What the face-verify service needs: face id, user id, nonce, order number and sign.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveFaceValidateBean implements Serializable {
    private String faceId;
    private String userid;
    private String nonce;
    private String orderNo;
    private String sign;

    public String getFaceId() {
        return faceId;
    }

    public String getUserid() {
        return userid;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }
}
