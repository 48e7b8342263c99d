package com.telrilor.app.entity.php;

import java.io.Serializable;

/** A payment method of the PHP API (order confirm, pay and recharge screens); isCheck marks the chosen one. */
public class PaymentBean implements Serializable {
    public String id;
    public String name;
    public String payment;
    public String logo;
    public String description;
    public double promotionAmount;
    public String promotionDesc;
    public String ordertype;
    public String htao;
    public boolean isCheck;
}
