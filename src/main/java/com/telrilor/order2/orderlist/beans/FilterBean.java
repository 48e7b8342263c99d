/*
 * Holds one order business type with its display name, its code and the order statuses listed
 * under it; the model searches these codes to find preselected positions.
 */
package com.telrilor.order2.orderlist.beans;

import java.util.List;

public class FilterBean {
    public String typeCode;
    public String typeName;
    public List<OrderStatusBean> orderStatus;

    public FilterBean() {
    }

    public FilterBean(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Stores the int code as text, so 3 becomes "3" and can be compared with string codes.
     */
    public FilterBean(String typeName, int typeCode) {
        this.typeName = typeName;
        this.typeCode = String.valueOf(typeCode);
    }

    @Override
    public String toString() {
        return "FilterBean{" +
                "title='" + typeName + '\'' +
                ", code=" + typeCode +
                '}';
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

    public static class OrderStatusBean {
        /**
         * Kept as an int; the model converts it to text before comparing, so 5 matches "5".
         */
        public int statusCode;
        public String statusName;
    }
}
