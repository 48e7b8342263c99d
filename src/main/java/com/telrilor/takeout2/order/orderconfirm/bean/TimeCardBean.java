/*
 * Card group data: text fields, a maximum count and a serializable list of card entries.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

public class TimeCardBean implements Serializable {

    public String declaration;
    public int maxNum;
    public String useSuggestion;
    public List<TimeCartListBean> productDiscountCouponDTOS;


}
