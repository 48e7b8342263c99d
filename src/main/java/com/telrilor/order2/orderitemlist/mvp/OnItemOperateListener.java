/*
 * Callback for a click on an order's operation button, passing the button, its order and the list
 * position.
 */
package com.telrilor.order2.orderitemlist.mvp;

import com.telrilor.order2.orderitemlist.beans.OrderItemBean;

public interface OnItemOperateListener {
    /**
     * @description 获取运营按钮点击的回调
     */
    void onItemOperate(OrderItemBean.OperationButtonListBean button,OrderItemBean bean, int pos);
}
