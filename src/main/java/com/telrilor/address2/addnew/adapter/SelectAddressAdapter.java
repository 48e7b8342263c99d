/*
 * Lists areas and puts a tick on the selected one. The select flag lives on each Area bean.
 * convert records where the selected row was last bound; setSelectPosition clears every flagged
 * bean, flags the new one and redraws those rows.
 */
package com.telrilor.address2.addnew.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.bean.Area;

import java.util.List;

public class SelectAddressAdapter extends BaseQuickAdapter<Area, SelectAddressAdapter.ViewHolder> {
    /**
     * 记录选择的选项
     */
    private int selectPosition = -1;

    public SelectAddressAdapter(List<Area> data) {
        super(R.layout.address_select_address_list_item, data);
    }

    @Override
    protected void convert(SelectAddressAdapter.ViewHolder helper, Area item) {

        helper.tv_location.setText(item.getName());

        if (item.isSelect()){
            // Recorded during binding, so it holds the most recently bound selected row;
            // setSelectPosition never writes it.
            selectPosition = helper.getAdapterPosition();
            helper.iv_location_select.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            helper.iv_location_select.setVisibility(View.INVISIBLE);
        }

    }

    public void setSelectPosition(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                getData().get(i).setSelect(false);
                notifyItemChanged(i);
            }
        }
        // A negative or out-of-range position only clears the old selection.
        if (position >= 0 && getData().size() > position){
            getData().get(position).setSelect(true);
            notifyItemChanged(position);
        }
    }

    /**
     * Looks up the name and icon views once, when the holder is created, so convert can use them
     * directly.
     */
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
