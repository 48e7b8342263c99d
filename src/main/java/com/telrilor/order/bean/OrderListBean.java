/*
 * A page of the older order list (ShopOrder): its orders.
 */
package com.telrilor.order.bean;

import java.util.List;

public class OrderListBean {
    private List<OrderDetailBean> orderList;

    public List<OrderDetailBean> getOrderList() {
        return orderList;
    }
}
