/*
 * Shows a read-only vertical list of order products passed in through the launching intent.
 * initView builds the RecyclerView around an adapter with no data, and initData then hands it the
 * list, so all row binding is left to AllProductsListAdapter.
 */
package com.telrilor.takeout2.order.allproducts;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrilor.library.commons.common.CommonActivity;
import com.telrilor.library.utils.DensityUtils;
import com.telrilor.library.view.LoadMoreAndFooterView;
import com.telrilor.takeout2.R;
import com.telrilor.takeout2.order.allproducts.adapter.AllProductsListAdapter;
import com.telrilor.takeout2.order.beans.orderdetail.ProductListBean;
import com.telrilor.takeout2.view.widget.SpacesItemDecoration;

import java.util.List;

public class AllProductsActivity extends CommonActivity {
    private RecyclerView mProductsList;
    private AllProductsListAdapter mAdapter;
    private List<ProductListBean> list;

    @Override
    public int bindLayout() {
        return R.layout.takeout2_order_product_list_activity;
    }

    @Override
    public void initView(Activity activity) {
        mProductsList = findViewById(R.id.product_list);
        mProductsList.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the rows only arrive later, in initData, through setNewData.
        mAdapter = new AllProductsListAdapter(null);
        mProductsList.addItemDecoration(new SpacesItemDecoration(DensityUtils.dip2px(this,8)));
        mProductsList.setAdapter(mAdapter);
        setTitleText("商品清单");
        mAdapter.setLoadMoreView(new LoadMoreAndFooterView());
    }

    @Override
    public void initData(Context context) {
        // Relies on initView having already created mAdapter. The "productlist" extra must hold a
        // serializable List of ProductListBean, because this cast is unchecked.
        list = (List<ProductListBean>) getIntent().getSerializableExtra("productlist");
        mAdapter.setNewData(list);
    }
}
