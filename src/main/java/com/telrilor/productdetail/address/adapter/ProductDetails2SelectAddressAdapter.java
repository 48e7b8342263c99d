/*
 * Shows one level of province, city or region names, with a check mark on the one area flagged as
 * selected. The selection is stored in each Area's own flag. The adapter remembers the last
 * selected row it has drawn; setSelectPosition clears every flagged row before flagging a new
 * one.
 */
package com.telrilor.productdetail.address.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.productdetail.address.bean.Area;
import com.telrilor.productdetail2.R;

import java.util.List;

public class ProductDetails2SelectAddressAdapter extends BaseQuickAdapter<Area, ProductDetails2SelectAddressAdapter.ViewHolder> {
    /**
     * -1 means no selected row has been drawn yet.
     */
    private int selectPosition = -1;

    public ProductDetails2SelectAddressAdapter(List<Area> data) {
        super(R.layout.productdetail2_select_address_list_item,data);
    }

    @Override
    protected void convert(ViewHolder helper, Area item) {
        helper.tv_location.setText(item.getName());

        if (item.isSelect()) {
            // The selected row is learned while drawing rows, so it is only known after that row
            // has been drawn at least once.
            selectPosition = helper.getAdapterPosition();
            helper.iv_location_select.setVisibility(View.VISIBLE);
        } else {
            helper.iv_location_select.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectPosition(int position) {
        // Say row 2 is selected and position 5 is chosen: row 2 is unflagged and redrawn, row 5 is
        // flagged and redrawn, and drawing row 5 then sets selectPosition to 5.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                getData().get(i).setSelect(false);
                notifyItemChanged(i);
            }
        }

        // A negative or too-large position only clears the old selection.
        if (position >= 0&&getData().size()>position) {
            getData().get(position).setSelect(true);
            notifyItemChanged(position);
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
