/*
 * Stores a deliveryman string and a phone string behind plain getters and setters with no checks,
 * so null and empty values pass through.
 */
package com.telrilor.takeout2.order.beans.orderdetail;

/**
 * 骑手联系电话
 */
public class OrderDetailsPhone {
  private String deliveryman;
    private String phone;

    public String getDeliveryman() {
        return deliveryman;
    }

    public void setDeliveryman(String deliveryman) {
        this.deliveryman = deliveryman;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
