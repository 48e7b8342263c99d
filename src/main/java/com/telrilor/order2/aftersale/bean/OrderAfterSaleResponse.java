/*
 * Holds a page of after-sale records together with the server's total count.
 */
package com.telrilor.order2.aftersale.bean;

import java.util.List;

public class OrderAfterSaleResponse {


    public int total;
    public List<AfterSaleReverseItemBean> list;
}
