/*
 * Binds MultiAddress rows to three view types. Letter headings show selectionName, province rows
 * show the province name, and saved-address rows join four address parts into one line.
 */
package com.telrilor.address.location;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseMultiItemQuickAdapter<MultiAddress, BaseViewHolder> {
    public ProvinceAdapter() {
        this(new ArrayList<>());
    }

    public ProvinceAdapter(List<MultiAddress> data) {
        super(data);

        // Both text types share one layout and differ only in which field fills R.id.name.
        addItemType(MultiAddress.SELECTION, R.layout.address_manager_item_selection);
        addItemType(MultiAddress.TEXT_LOCATION, R.layout.address_manager_item_text);
        addItemType(MultiAddress.TEXT_ADDRESS, R.layout.address_manager_item_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiAddress item) {
        if (item == null) return;

        // A row whose province or address field is null throws here; the exception is printed and
        // the row keeps whatever text its recycled view held.
        try {
            switch (helper.getItemViewType()) {
                case MultiAddress.SELECTION:
                    helper.setText(R.id.key, item.selectionName);
                    break;
                case MultiAddress.TEXT_LOCATION:
                    helper.setText(R.id.name, item.province.areaName);
                    break;
                case MultiAddress.TEXT_ADDRESS:
                    // Parts are joined with no separator, so a null part appears as the text
                    // "null".
                    helper.setText(R.id.name, item.address.getProvinceName() + item.address.getCityName() + item.address.getRegionName() + item.address.getDetailAddress());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
