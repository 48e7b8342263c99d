/*
 * Shows the user's saved addresses in a list, one row per address with province, city, region and
 * detail address joined by single spaces. A check mark appears only on the row whose id matches
 * the id given at construction. That selected id is kept for the adapter's lifetime, and each row
 * holder looks up its two views once when it is created.
 */
package com.telrilor.productdetail.address.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail.address.bean.MyAddress;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2MyAddressAdapter extends BaseQuickAdapter<MyAddress, ProductDetails2MyAddressAdapter.ViewHolder> {
    private String selectAddressId;

    public ProductDetails2MyAddressAdapter(List<MyAddress> data, String selectAddressId) {
        super(R.layout.productdetail2_my_address_list_item,data);
        this.selectAddressId=selectAddressId;
    }

    @Override
    protected void convert(ViewHolder helper, MyAddress item) {
        // String.format with four "%s" slots prints a null field as the text "null" rather than
        // failing.
        helper.tv_location.setText(String.format("%s %s %s %s",item.provinceName,item.cityName,item.regionName,item.detailAddress));

        // The numeric id is turned into a string before comparing, so a null selectAddressId
        // matches no row.
        if (String.valueOf(item.id).equals(selectAddressId)) {
            helper.iv_location_select.setVisibility(View.VISIBLE);
        } else {
            // Rows are recycled, so the check must be hidden here as well; otherwise a reused row
            // would keep the mark from an earlier address.
            helper.iv_location_select.setVisibility(View.INVISIBLE);
        }
    }

    public static class ViewHolder extends BaseViewHolder {
        private TextView tv_location;
        private ImageView iv_location_select;

        public ViewHolder(View view) {
            super(view);
            tv_location = view.findViewById(R.id.tv_location);
            iv_location_select = view.findViewById(R.id.iv_location_select);
        }
    }
}
