/*
 * A Serializable holder for the result of a remind-delivery call, with two public fields and no
 * behaviour.
 */
package com.telrilor.order2.orderitemlist.beans;

import java.io.Serializable;

public class RemindDeliveryBean implements Serializable {

    public int remindCode;//{integer } 提醒发货返回code 0： 成功 1： 异常
    public String copyWriting;//{string } 提醒发货返回文案
}
