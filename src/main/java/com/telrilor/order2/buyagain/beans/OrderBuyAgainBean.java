/*
 * Describes one product row. The server fields are channel, sale unit, sku code and id, name,
 * quantity, picture and mpId. Two transient local fields drive the popup: _local_Type selects the
 * row layout through getItemType, and _local_checked marks the row as chosen for the cart.
 * toString prints only the sku fields.
 */
package com.telrilor.order2.buyagain.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;

/**
 * [
 * {
 * <p>
 * "channelCode": "1",
 * <p>
 * "saleUnitCode": "SSP",
 * <p>
 * "skuCode": "356",
 * <p>
 * "skuId": 356,
 * <p>
 * "skuName": "味好美鸡排粉22g/袋",
 * <p>
 * "picUrl": "http://..."
 * <p>
 * "num":2
 * }
 * ]
 */
public class OrderBuyAgainBean implements MultiItemEntity {
    /**
     * These values are also the adapter's view types. ENABLE_ADD equals the default _local_Type,
     * so a bean counts as addable unless setEnableInfo changes it.
     */
    public static final int ENABLE_ADD = 0;
    public static final int DISABLE_ADD = 1;
    public static final int DISABLE_ADD_HINT = 2;

    //渠道码
    public String channelCode;
    //商品销售单位编码
    public String saleUnitCode;
    //商品编码
    public String skuCode;
    //商品ID
    public int skuId;
    //商品名称
    public String skuName;
    //数量
    public String num;

    public String picUrl;

    public String mpId;

    @Expose
    public transient int _local_Type = 0;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Expose
    public transient boolean _local_checked = true;

    /**
     * Sets the row type and the selection together. The popup calls it with false for invalid
     * beans and the hint row.
     */
    public void setEnableInfo(int type, boolean selected) {
        _local_Type = type;
        _local_checked = selected;
    }

    public String getMpId() {
        return mpId;
    }

    public void setMpId(String mpId) {
        this.mpId = mpId;
    }

    @Override
    public int getItemType() {
        return _local_Type;
    }


    @Override
    public String toString() {
        return "{" +
                "channelCode='" + channelCode + '\'' +
                ", saleUnitCode='" + saleUnitCode + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", skuId=" + skuId +
                ", skuName='" + skuName + '\'' +
                ", num='" + num + '\'' +
                '}';
    }
}
