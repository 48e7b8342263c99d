/*
 * Extends the base order row with a product list shown in a vertical RecyclerView. bind first runs
 * the base binding. It then builds a short list of at most three products plus a "..." entry and
 * hands that list to an OfflineOrderProductAdapter. Tapping any product, like tapping
 * rcy_offline_click, opens the order detail route.
 */
package com.telrilor.order2.orderitemlist.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.R;
import com.telrilor.order2.orderitemlist.adapter.OfflineOrderProductAdapter;
import com.telrilor.order2.orderitemlist.beans.OrderItemBean;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;

import java.util.ArrayList;

public class OrderOfflineViewHolder extends BaseOrderViewHolder {


    public boolean isShow = false;
    private RecyclerView rcy_offline;
    private OfflineOrderProductAdapter offlineOrderProductAdapter;
    private View rcy_offline_click;

    public OrderOfflineViewHolder(View itemView) {
        super(itemView);

        rcy_offline = itemView.findViewById(R.id.rcy_offline);
        rcy_offline_click = itemView.findViewById(R.id.rcy_offline_click);
        rcy_offline.setLayoutManager(new LinearLayoutManager(rcy_offline.getContext()));

    }

    @Override
    public void bind(OrderItemBean orderItemBean) {
        super.bind(orderItemBean);
        // Reset on every bind, so a recycled row always starts with the short list.
        isShow = false;

        // productList must be non-null, because this code runs outside the base class's try block.
        // For example, five products give three real entries plus one "..." entry marked __isMore,
        // four entries in all.
        if (orderItemBean.productList.size() > 3) {
            orderItemBean.__productList = new ArrayList<>();
            orderItemBean.__productList.addAll(orderItemBean.productList.subList(0, 3));
            ProductListPicBean productListPicBean = new ProductListPicBean();
            productListPicBean.setProductCname("...");
            productListPicBean.__isMore = true;
            orderItemBean.__productList.add(productListPicBean);
        } else {
            // Up to three products are shown unchanged, and __productList then refers to the same
            // list object rather than a copy.
            orderItemBean.__productList = orderItemBean.productList;
        }

        if (isShow) {
            offlineOrderProductAdapter = new OfflineOrderProductAdapter(orderItemBean.productList);
        } else {
            offlineOrderProductAdapter = new OfflineOrderProductAdapter(orderItemBean.__productList);
        }
        offlineOrderProductAdapter.setMoreClick(new OfflineOrderProductAdapter.MoreClick() {
            @Override
            public void more() {

            }
        });
        // A new adapter is created and attached on each bind, replacing the one from the previous
        // order.
        rcy_offline.setAdapter(offlineOrderProductAdapter);


        offlineOrderProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every product row opens the same order detail, whichever product was tapped.
                ProductListPicBean productBean = (ProductListPicBean) adapter.getData().get(position);
                if (!TextUtils.isEmpty(orderItemBean.orderDetailRouting)) {
                    JumpUtils.toActivity(orderItemBean.orderDetailRouting);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base routing runs first, and this check adds one more view on top of it.
        super.onClick(v);


        if (v == rcy_offline_click) {
            if (!TextUtils.isEmpty(orderItemBean.orderDetailRouting)) {
                JumpUtils.toActivity(orderItemBean.orderDetailRouting);
            }
        }
    }
}
