/*
 * One area of the three-level address picker (province, city or region), as listed by
 * MineApiService.getAreaList: its name and area code. The location drawer lists it as a district
 * row under its city (SecondLevelAdapter's view type 1).
 */
package com.telrilor.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CityBean implements MultiItemEntity {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
