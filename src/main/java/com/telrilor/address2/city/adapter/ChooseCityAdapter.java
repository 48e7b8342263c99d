/*
 * Renders an alphabetical city list in which each row shows the city name and, only when its
 * pinyin group differs from the row above, a letter header. The header view's tag and the row's
 * content description record that group for whatever reads them later.
 */
package com.telrilor.address2.city.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrilor.address.R;
import com.telrilor.address2.city.bean.CityBean;

import java.util.List;

public class ChooseCityAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    public static final int HAS_STICKY_VIEW = 1;
    public static final int NONE_STICKY_VIEW = 2;

    public ChooseCityAdapter(List<CityBean> data) {
        super(R.layout.address_item_province_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean item) {
        int position = helper.getAdapterPosition();
        helper.setText(R.id.city_name, item.name);
        if (position == 0) {
            helper.setGone(R.id.header_wrapper, true);
            helper.setText(R.id.character_header, item.pinyin);
            helper.setTag(R.id.header_wrapper,HAS_STICKY_VIEW);
        } else {
            // Compares with the previous item's pinyin by indexing getData() with the adapter
            // position, which assumes no header views come before the data. For pinyin A, A, B,
            // rows 0 and 2 show a header and row 1 hides it.
            String lastName = getData().get(position - 1).pinyin;
            if (TextUtils.equals(item.pinyin, lastName)) {
                helper.setGone(R.id.header_wrapper, false);
                helper.setTag(R.id.header_wrapper,NONE_STICKY_VIEW);
            } else {
                helper.setGone(R.id.header_wrapper, true);
                helper.setText(R.id.character_header, item.pinyin);
                helper.setTag(R.id.header_wrapper,HAS_STICKY_VIEW);
            }
        }
        helper.itemView.setContentDescription(item.pinyin);
    }
}
