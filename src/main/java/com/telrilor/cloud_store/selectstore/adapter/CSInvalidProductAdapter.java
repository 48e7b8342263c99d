/*
 * Binds each product that becomes invalid after a store switch into a row whose only filled view
 * is the product picture, loaded from picUrl through GlideUtil with the application context.
 */
package com.telrilor.cloud_store.selectstore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloud_store.R;
import com.telrilor.cloud_store.selectstore.bean.CloudStoreFailureBean;
import com.telrilor.library.base.BaseApplication;
import com.telrilor.library.utils.GlideUtil;

import java.util.List;

//切换门店后失效的商品
public class CSInvalidProductAdapter extends BaseQuickAdapter<CloudStoreFailureBean.ProductListBean, BaseViewHolder> {

    public CSInvalidProductAdapter(List<CloudStoreFailureBean.ProductListBean> data) {
        super(R.layout.cs_invalid_produc_item_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CloudStoreFailureBean.ProductListBean item) {
        // A failure finding the view or loading the picture is only printed, leaving that row's
        // image as inflated.
        try {
            ImageView mIvIcon = helper.getView(R.id.mIvIcon);
            GlideUtil.load(BaseApplication.getInstance(), item.picUrl, mIvIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
