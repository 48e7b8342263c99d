/*
 * Card entry used both as a list item and as a serializable value, carrying amounts, counts and
 * SKU codes.
 */
package com.telrilor.takeout2.order.orderconfirm.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TimeCartListBean implements MultiItemEntity, Serializable {

    public String cardOrderNo;
    public String discountCouponName;
    public String discountAmount;
    public String endTime;
    public int maxNumForUse;
    public int availableNum;
    public int selectedNum;
    public int cardType;
    public String cardTypeImg;
    public String productCouponUrl;
    public int maxCardnum;
    public List<String> skuCodes;
    /**
     * These two default to false and 0 until something sets them.
     */
    public boolean __isSelect;
    public int __currentNum;


    @Override
    public int getItemType() {
        // Every entry reports type 0, so all entries share one view layout.
        return 0;
    }
}
