/*
 * Request body naming a store by storeCode and a set of items by channelSkuUnitId; the list is
 * kept by reference, so later edits to it change this request.
 */
package com.telrilor.takeout2.bean;

import java.util.List;

public class RequestSeachBean {
    private List<String> channelSkuUnitIds;
    private String storeCode;


    public List<String> getChannelSkuUnitIds() {
        return channelSkuUnitIds;
    }

    public void setChannelSkuUnitIds(List<String> channelSkuUnitIds) {
        this.channelSkuUnitIds = channelSkuUnitIds;
    }

    public String getStoreCode() {
        return storeCode;
    }

    public void setStoreCode(String storeCode) {
        this.storeCode = storeCode;
    }
}
