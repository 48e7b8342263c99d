/*
 * Lists a store's promotion activities, showing each item's title and description.
 */
package com.telrilor.merchant.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.merchant.R;
import com.telrilor.merchant.bean.StoreActivityBean;

import java.util.List;

public class StoreActAdapter extends BaseQuickAdapter<StoreActivityBean.ListObjBean, BaseViewHolder> {
    public StoreActAdapter(List<StoreActivityBean.ListObjBean> list) {
        super(R.layout.merchant_item_list_store_act, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreActivityBean.ListObjBean item) {
        helper.setText(R.id.tv_title,item.getPromTitle());
        // Removes every run from a '<' to the next '>', so "<p>Buy 2</p>" is shown as "Buy 2".
        helper.setText(R.id.tv_content,item.getDescription().replaceAll("<[^>]*>",""));
    }
}
