/*
 * One row of the province list, whose itemType decides which field is filled and which layout
 * ProvinceAdapter draws.
 */
package com.telrilor.address.location;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.telrilor.address.bean.Province;
import com.telrilor.library.commons.bean.address.Address;

public class MultiAddress implements MultiItemEntity {
    public static final int SELECTION = 0;
    public static final int TEXT_LOCATION = 1;
    public static final int TEXT_ADDRESS = 2;

    public String selectionName;
    public Province province;
    /**
     * Must be SELECTION, TEXT_LOCATION or TEXT_ADDRESS, because ProvinceAdapter registers layouts
     * only for these.
     */
    public int itemType;
    public Address address;

    @Override
    public int getItemType() {
        return itemType;
    }
}
