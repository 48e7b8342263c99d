/*
 * Holds one filter category for the invoice list: a name and a code, the channel and order-status
 * options listed under it, and whether the category is selected. Gson can fill it from a response,
 * and the constructors let callers build entries directly.
 */
package com.telrilor.invoice_center.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterBean {
    public String typeName;//分类标题
    public String typeCode;//分类code

    public List<ChannelsBean> channels;

    public List<OrderStatusBean> orderStatus;

    //是否选中
    public boolean isSelect;

    /**
     * The labels title and code here show typeName and typeCode.
     */
    @Override
    public String toString() {
        return "FilterBean{" +
                "title='" + typeName + '\'' +
                ", code=" + typeCode +
                '}';
    }

    public FilterBean() {
    }

    public FilterBean(String typeName) {
        this.typeName = typeName;
    }

    /**
     * The int code is stored as its decimal string, so 3 becomes "3".
     */
    public FilterBean(String typeName, int typeCode) {
        this.typeName = typeName;
        this.typeCode = String.valueOf(typeCode);
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<OrderStatusBean> getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(List<OrderStatusBean> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public static class ChannelsBean {
        /**
         * The JSON key businessName fills this field, not a key named typeName.
         */
        @SerializedName("businessName")
        public String typeName;//分类名称
        public int channelType;//渠道类型
        public int tradeType;//类型
    }

    public static class OrderStatusBean {
        public int statusCode;//状态code
        public String statusName;//状态名称
    }
}
