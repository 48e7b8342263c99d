/*
 * Describes one selectable delivery day and its time slots. Both levels carry an isSelected flag
 * that starts false, so a caller must mark the chosen day and slot itself.
 */
package com.telrilor.cloud_store.confirm_order.bean;

import java.io.Serializable;
import java.util.List;

public class CStoreOrderTimeBean implements Serializable {

    public String day;//时间，20210326
    public String desc;//今天、明天、后天、4月7日
    public boolean isSelected = false;//是否被选中
    public List<CStoreOrderTimeItemBean> timeList;

    public static class CStoreOrderTimeItemBean implements Serializable {
        public String desc;//10:00-12:00
        /**
         * Holds a start and an end timestamp joined by '-', as in the example beside the field.
         */
        public String time;//20210326010000-20210326120000
        public boolean isSelected = false;//是否被选中
    }

}
