/*
 * One after-sale (return or refund) in the after-sale list: the order row it came from, plus the
 * products it returns, the amount applied for, its state's name and the route of its detail.
 */
package com.telrilor.order2.aftersale.bean;

import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;

import java.util.List;

public class AfterSaleReverseItemBean extends OrderItemBean {
    public List<ProductListPicBean> afterSalesProductList;
    public String applyReturnAmount;
    public String tradeStatusName;
    public String reverseDetailRouting;

    public List<ProductListPicBean> getAfterSalesProductList() {
        return afterSalesProductList;
    }
}
