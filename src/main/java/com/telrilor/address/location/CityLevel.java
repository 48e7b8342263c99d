/*
 * City row for the drawer's expandable list; its districts are the sub-items, and
 * SecondLevelAdapter uses it as view type 0.
 */
package com.telrilor.address.location;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.user.bean.CityBean;

/**
 * 城市
 */
public class CityLevel extends AbstractExpandableItem<CityBean> implements MultiItemEntity {
    public CityBean city;
    /**
     * Set and cleared by SecondLevelAdapter; the activity reads it to decide whether a click
     * collapses or expands.
     */
    public boolean isExpand = false;

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
