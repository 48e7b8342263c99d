/*
 * One sellable variant of a product (one combination of its attribute values).
 */
package com.telrilor.library.commons.bean.product;

import java.io.Serializable;
import java.util.List;

public class ProductBean implements Serializable {

    public String mpId;
    public String name;
    public String subTitle;
    public String desc;
    public double price;
    public double promotionPrice;
    public double discountAmt;
    public String discountDesc;
    public long stockNum;
    public int eCardMaxNum;
    /** 1: the e-card is managed (staff / member discounts apply). */
    public int managementState;
    public int isVipEmp;
    public List<ProductList.Pics> pics;
}
