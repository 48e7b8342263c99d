/*
 * Adapter for the drawer: city rows (type 0) that expand to show their district rows (type 1). It
 * overrides expand and collapse so each CityLevel's isExpand flag follows its real state. The
 * activity reads that flag to decide which of the two to call next.
 */
package com.telrilor.address.location;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.address.R;
import com.telrilor.user.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class SecondLevelAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public SecondLevelAdapter() {
        this(new ArrayList<>());
    }

    public SecondLevelAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_LEVEL_0, R.layout.takeout_item_city);
        addItemType(TYPE_LEVEL_1, R.layout.takeout_item_district);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The casts rely on type 0 items always being CityLevel and type 1 items always
                // being CityBean.
                CityLevel cityLevel = (CityLevel) item;
                helper.setText(R.id.cityName, cityLevel.city.getName());
                break;

            case TYPE_LEVEL_1:
                CityBean districtBean = (CityBean) item;
                helper.setText(R.id.districtName, districtBean.getName());
                break;
        }
    }

    @Override
    public int expand(int position) {
        // Positions outside the data return 0 and leave the flags untouched. For example, position
        // 5 in a three-item list changes nothing.
        if (position >= 0 && position < mData.size()) {
            CityLevel city = (CityLevel) mData.get(position);
            // The flag is set before the base expand, so it is already true when the activity
            // handles the next click.
            city.isExpand = true;

            return super.expand(position);
        }

        return 0;
    }

    @Override
    public int collapse(int position) {
        if (position >= 0 && position < mData.size()) {
            CityLevel city = (CityLevel) mData.get(position);
            // Cleared before collapsing, which keeps the flag in step with what the list shows.
            city.isExpand = false;

            return super.collapse(position);
        }

        return 0;
    }
}
