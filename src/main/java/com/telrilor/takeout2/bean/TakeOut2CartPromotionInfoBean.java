/*
 * Carries one cart promotion message and a highlight flag. The accessors isHighLight() and
 * setHighLight() name the bean property highLight, while the field itself is isHighLight.
 */
package com.telrilor.takeout2.bean;

public class TakeOut2CartPromotionInfoBean {
    /**
     * promotionMsg
     * isHighLight
     */

    private String promotionMsg;
    private boolean isHighLight;

    public String getPromotionMsg() {
        return promotionMsg;
    }

    public void setPromotionMsg(String promotionMsg) {
        this.promotionMsg = promotionMsg;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }
}
