/*
 * Pairs a card order number with how many of that card are chosen; used in request lists.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import java.io.Serializable;

public class ProductCouponSelectionListBean implements Serializable {

    public String cardOrderNo;
    public int selectedNum;

    public ProductCouponSelectionListBean(String cardOrderNo, int selectedNum) {
        this.cardOrderNo = cardOrderNo;
        this.selectedNum = selectedNum;
    }
}
