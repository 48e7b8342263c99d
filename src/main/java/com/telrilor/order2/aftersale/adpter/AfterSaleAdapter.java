/*
 * Binds OrderItemBean rows with one layout through OrderAfterSaleViewHolder. Each bind delegates
 * filling the row to the holder and then hands it the adapter's current operate listener.
 */
package com.telrilor.order2.aftersale.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.viewholder.OrderAfterSaleViewHolder;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;

import java.util.List;

public class AfterSaleAdapter extends BaseQuickAdapter<OrderItemBean,OrderAfterSaleViewHolder> {


    private OnItemOperateListener onItemOperateListener;

    public AfterSaleAdapter(List<OrderItemBean> data) {
        super(R.layout.order2_order_after_sale_sponsor_list_item,data);
    }

    @Override
    protected void convert(OrderAfterSaleViewHolder helper, OrderItemBean item) {

        helper.bind(item);

        // With no listener set, the holder keeps whatever listener it had; setting one before data
        // is shown reaches every row as it binds.
        if(onItemOperateListener!=null){
            helper.setOnItemOperateListener(onItemOperateListener);
        }

    }

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }
}
