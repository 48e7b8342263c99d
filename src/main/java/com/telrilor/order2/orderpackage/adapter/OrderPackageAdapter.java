/*
 * Binds each package bean to one order2_order_transport_list_item row and leaves all field-to-view
 * work to PackageViewHolder.bind.
 */
package com.telrilor.order2.orderpackage.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.order.R;
import com.telrilor.order2.orderpackage.bean.OrderPackageBean;
import com.telrilor.order2.orderpackage.viewholder.PackageViewHolder;

import java.util.List;

/**
 * @Description: 物流包裹列表
 */
public class OrderPackageAdapter extends BaseQuickAdapter<OrderPackageBean, PackageViewHolder> {
    public OrderPackageAdapter(List<OrderPackageBean> data) {
        super(R.layout.order2_order_transport_list_item, data);
    }

    @Override
    protected void convert(PackageViewHolder helper, OrderPackageBean item) {
        // Any exception while binding is printed and swallowed, so that row stays partly filled
        // and the list does not crash.
        try {
            helper.bind(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
