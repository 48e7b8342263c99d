/*
 * Binds one nearby umbrella-rental store row in a BaseQuickAdapter list, inflating the item layout
 * for every RentUmbrellaBean in the supplied data. convert sets the row background from the bean's
 * selection flag, shows or hides the stock message, and fills in the name, address and opening
 * hours.
 */
package com.telrilor.address2.umbrella.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.umbrella.bean.RentUmbrellaBean;
import com.telrilor.library.view.widget.RoundAngleImageView;

import java.util.List;

public class NearRentUmbrellaAdapter extends BaseQuickAdapter<RentUmbrellaBean, BaseViewHolder> {

    public NearRentUmbrellaAdapter(List<RentUmbrellaBean> data) {
        super(R.layout.address_rent_umbrella_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RentUmbrellaBean item) {

        // Any exception while binding is printed and swallowed, so a row can be left partly filled
        // instead of stopping the list.
        try {
            if (item.isSelected) {
                helper.setBackgroundRes(R.id.rootView, R.drawable.bg_rent_umbrella_bg_shape);
            } else {
                helper.setBackgroundRes(R.id.rootView, R.drawable.bg_rent_umbrella_white_bg_shape);
            }

            if (!TextUtils.isEmpty(item.umbrellaStockMsg)) {
                // A non-empty stock message makes the label visible with that text; a null or
                // empty message hides it.
                helper.setGone(R.id.tvUmbrellaStockMsg, true).setText(R.id.tvUmbrellaStockMsg, item.umbrellaStockMsg);
            } else {
                helper.setGone(R.id.tvUmbrellaStockMsg, false);
            }


            RoundAngleImageView rv_icon = helper.getView(R.id.rv_icon);
            rv_icon.setBackgroundResource(R.drawable.address_store_logo);


            helper.setText(R.id.store_name, item.name);

            helper.setText(R.id.store_address, item.address);

            helper.setText(R.id.store_open_time, item.businessHourBegin + "-" + item.businessHourEnd);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
