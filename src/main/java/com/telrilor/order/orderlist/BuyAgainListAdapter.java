/*
 * List adapter for buying again: each available product from a BuyAgainBean is inflated from
 * order_buy_again_list_item and shown with its picture and name.
 */
package com.telrilor.order.orderlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.library.utils.GlideUtil;
import com.telrilor.order.R;
import com.telrilor.order.bean.BuyAgainBean;

import java.util.List;

/**
 * 再次购买的适配器
 */
public class BuyAgainListAdapter extends BaseQuickAdapter<BuyAgainBean.AvailableProductListEntity, BuyAgainListAdapter.BuyAgainViewHolder> {
    public BuyAgainListAdapter(List<BuyAgainBean.AvailableProductListEntity> data) {
        super(R.layout.order_buy_again_list_item, data);
    }

    @Override
    protected void convert(BuyAgainViewHolder holder, BuyAgainBean.AvailableProductListEntity item) {
        // The holder's fields are read directly because the adapter's second type parameter makes
        // the library create a BuyAgainViewHolder for each row.
        GlideUtil.load(mContext, item.getPicUrl(), holder.imageView);
        holder.tvName.setText(item.getName());
    }


    class BuyAgainViewHolder extends BaseViewHolder {
        private final ImageView imageView;
        private final TextView tvName;

        public BuyAgainViewHolder(View view) {
            super(view);
            // Views are found once here, so convert only sets values.
            imageView = view.findViewById(R.id.image);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
