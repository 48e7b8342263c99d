/*
 * Lists Security beans as coloured badges, each row showing the bean's text. Type 1 gets one text
 * colour and background pair, and every other type gets the second pair, so unknown types look
 * like the second kind. Binding errors are only printed.
 */
package com.telrilor.cloudproductdetail.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.cloudproductdetail.bean.Security;
import com.telrilor.productdetail2.R;

import java.util.List;

public class CloudStoreDeliveryAdapter extends BaseQuickAdapter<Security, BaseViewHolder> {


    public CloudStoreDeliveryAdapter(List<Security> datas) {
        super(R.layout.cloud_store_delivery_item_layout, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Security item) {
        // A null item is skipped, leaving a recycled row showing its previous content.
        if (item == null) return;
        try {
            TextView tvDelivery = (TextView) helper.getView(R.id.mIvDelivery);
            tvDelivery.setText(item.getText());
            if (item.getType() == 1) {
                    tvDelivery.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.ff5AAEED));
                    // Context.getDrawable used here needs API level 21 or higher.
                    tvDelivery.setBackground(helper.itemView.getContext().getDrawable(R.drawable.round_3dp_ebf7ff_bg));
            } else {
                    tvDelivery.setTextColor(helper.itemView.getContext().getResources().getColor(R.color.FF3B30));
                    tvDelivery.setBackground(helper.itemView.getContext().getDrawable(R.drawable.round_3dp_fff1f0_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
