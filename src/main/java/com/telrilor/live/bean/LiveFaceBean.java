/*
 * The name and ID card number an anchor applies with.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class LiveFaceBean implements Serializable {
    private String name;
    private String cardNo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
