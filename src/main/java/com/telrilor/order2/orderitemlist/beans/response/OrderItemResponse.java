/*
 * Holds one page of order-list or search results: the orders plus the server's total count.
 */
package com.telrilor.order2.orderitemlist.beans.response;

import com.telrilor.order2.orderitemlist.beans.OrderItemBean;

import java.io.Serializable;
import java.util.List;

public class OrderItemResponse implements Serializable {
    public List<OrderItemBean> orderList;
    public int totalCount;
}
