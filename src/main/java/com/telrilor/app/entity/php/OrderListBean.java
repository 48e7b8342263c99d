package com.telrilor.app.entity.php;

import java.util.List;

/** order.list: a page of the user's orders. */
public class OrderListBean extends BaseBean {
    public List<OrderDetailBean.OrderDetailData> data;
}
