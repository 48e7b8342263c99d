/*
 * Shows the product list of a cloud-store order and lets each row open a further screen. Setup
 * matches the plain list: initView builds the RecyclerView and adapter, and initData fills it from
 * the "productlist" intent extra. A click handler reads the tapped item back from the adapter to
 * choose a route.
 */
package com.telrilor.takeout2.order.allproducts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.commons.router.JumpUtils;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.allproducts.adapter.CloudStoreAllProductsListAdapter;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.view.widget.SpacesItemDecoration;

import java.util.List;

public class CloudStoreAllProductsActivity extends CommonActivity {
    private RecyclerView mProductsList;
    private CloudStoreAllProductsListAdapter mAdapter;
    private List<ProductListBean> list;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_product_list_activity;
    }

    @Override
    public void initView(Activity activity) {
        mProductsList = findViewById(R.id.product_list);
        mProductsList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CloudStoreAllProductsListAdapter(null);
        mProductsList.addItemDecoration(new SpacesItemDecoration(DensityUtils.dip2px(this,8)));
        mProductsList.setAdapter(mAdapter);
        setTitleText("商品清单");
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());

        // The position indexes the adapter's current data, which is the list set in initData, so
        // the cast to ProductListBean holds as long as that extra carried those beans.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductListBean productListBean = (ProductListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                // Both routes receive only the item's smpId, under the key "SMPID".
                bundle.putString("SMPID", productListBean.smpId);
                // Only a combineType of exactly 5 goes to the csselectspecifications route. Every
                // other value, including 0, goes to csproductdetail.
                if (productListBean.combineType == 5) {
                    JumpUtils.toActivity("lyf://csselectspecifications", bundle);
                } else {
                    JumpUtils.toActivity("lyf://csproductdetail", bundle);
                }
            }
        });
    }

    @Override
    public void initData(Context context) {
        // Must run after initView, which creates mAdapter.
        list = (List<ProductListBean>) getIntent().getSerializableExtra("productlist");
        mAdapter.setNewData(list);
    }
}
