/*
 * A gift of the live room's gift panel: its id and code, name, logo and price in love hearts.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class GiftItem implements Serializable {
    private int id;
    private String giftCode;
    private String giftName;
    private String logo;
    private String loveHeart;

    public int getId() {
        return id;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLoveHeart() {
        return loveHeart;
    }
}
