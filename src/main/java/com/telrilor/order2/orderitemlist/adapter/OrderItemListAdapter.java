/*
 * Drives the order list with two kinds of row. Each OrderItemBean reports its type through
 * getItemType, and onCreateViewHolder inflates the online or offline layout with its matching
 * holder. convert hands the bean to that holder's bind. Button taps go from the holder back to
 * this adapter, which passes them to the listener the page set. Each tap reads the listener when
 * it fires, so the listener may be set before or after rows are bound.
 */
package com.telrilor.order2.orderitemlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.mvp.OnItemOperateListener;
import com.telrilor.order2.orderitemlist.viewholder.BaseOrderViewHolder;
import com.telrilor.order2.orderitemlist.viewholder.OrderOfflineViewHolder;
import com.telrilor.order2.orderitemlist.viewholder.OrderOnlineOrderViewHolder;

import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderItemListAdapter extends BaseMultiItemQuickAdapter<OrderItemBean, BaseViewHolder> implements OnItemOperateListener {

    private OnItemOperateListener onItemOperateListener;

    public void setOnItemOperateListener(OnItemOperateListener onItemOperateListener) {
        this.onItemOperateListener = onItemOperateListener;
    }

    public OrderItemListAdapter(List<OrderItemBean> data) {
        super(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only these two view types produce a BaseOrderViewHolder, which convert's cast needs.
        // OrderItemBean.getItemType returns only 0 or 1, so rows always land in one of these
        // branches.
        Context context = parent.getContext();
        //根据viewType判断生成怎样的ViewHolder
        if (viewType == OrderItemBean.OrderType_onLine) {
            return new OrderOnlineOrderViewHolder(LayoutInflater.from(context).inflate(R.layout.order2_order_online_list_item, parent, false));
        } else if (viewType == OrderItemBean.OrderType_offLine) {
            return new OrderOfflineViewHolder(LayoutInflater.from(context).inflate(R.layout.order2_order_offline_list_item, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItemBean item) {
        // The cast holds because onCreateViewHolder built every holder as an online or offline
        // BaseOrderViewHolder.
        BaseOrderViewHolder baseOrderViewHolder = (BaseOrderViewHolder) helper;
        baseOrderViewHolder.bind(item);
        // The holder gets the adapter itself, not the outer listener. The outer listener can then
        // be replaced later without rebinding any row.
        baseOrderViewHolder.setOnItemOperateListener(this);
    }


    @Override
    public void onItemOperate(OrderItemBean.OperationButtonListBean operationButtonListBean, OrderItemBean itemBean, int position) {
        // If no listener has been set, the tap is dropped without error.
        if (onItemOperateListener != null) {
            onItemOperateListener.onItemOperate(operationButtonListBean, itemBean, position);
        }
    }
}
