/*
 * Row holder for offline after-sale records that lists products in a vertical nested RecyclerView.
 * Each bind builds a preview list on the record, capped at three products plus a "..." marker,
 * hands it to a new OfflineOrderProductAdapter, and makes a tap on any product open the same
 * detail route as the row.
 */
package com.telrilor.order2.aftersale.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.order.R;
import com.telrilor.order2.aftersale.bean.AfterSaleReverseItemBean;
import com.telrilor.order2.orderitemlist.adapter.OfflineOrderProductAdapter;
import com.telrilor.order2.orderitemlist.beans.ProductListPicBean;

import java.util.ArrayList;

public class OrderAfterSaleReverseOfflineViewHolder extends BaseOrderAfterSaleReverseViewHolder {

    private OfflineOrderProductAdapter offlineOrderProductAdapter;
    private RecyclerView rcy_offline;
    private View rcy_offline_click;

    public OrderAfterSaleReverseOfflineViewHolder(View view) {
        super(view);
        rcy_offline = view.findViewById(R.id.rcy_offline);
        rcy_offline_click = view.findViewById(R.id.rcy_offline_click);
        rcy_offline.setLayoutManager(new LinearLayoutManager(rcy_offline.getContext()));
    }

    public boolean isShow = false;

    @Override
    public void bind(final AfterSaleReverseItemBean orderItemBean) {
        super.bind(orderItemBean);
        isShow = false;
        // Example: five products give a __productList with the first three plus a marker bean
        // named "..." with __isMore set, four entries in all; three or fewer reuse
        // afterSalesProductList itself.
        if (orderItemBean.afterSalesProductList.size() > 3) {
            orderItemBean.__productList = new ArrayList<>();
            orderItemBean.__productList.addAll(orderItemBean.afterSalesProductList.subList(0, 3));
            ProductListPicBean bean = new ProductListPicBean();
            bean.setProductCname("...");
            bean.__isMore = true;
            orderItemBean.__productList.add(bean);
        } else {
            orderItemBean.__productList = orderItemBean.afterSalesProductList;
        }
        if (isShow) {
            offlineOrderProductAdapter = new OfflineOrderProductAdapter(orderItemBean.afterSalesProductList);
        } else {
            offlineOrderProductAdapter = new OfflineOrderProductAdapter(orderItemBean.__productList);
        }
        // A fresh adapter on every bind replaces the previous row's data when the holder is
        // recycled.
        rcy_offline.setAdapter(offlineOrderProductAdapter);
        offlineOrderProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every product, including the marker entry, leads to the record's detail route;
                // an empty route ignores the tap.
                ProductListPicBean bean = (ProductListPicBean) (adapter.getData().get(position));
                if (TextUtils.isEmpty(orderItemBean.reverseDetailRouting)) {
                    return;
                }
                JumpUtils.toActivity(orderItemBean.reverseDetailRouting);
            }
        });


    }


}
