/*
 * Models a paged list response: TodayFlashData carries paging and time-window values plus an items
 * list of ItemsData records. Every value, including counts, prices and times, is a String, so
 * callers convert before comparing or computing. Both data types implement Serializable.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

public class TodayFlashBean extends BaseBean {

    public TodayFlashData data;

    public class TodayFlashData implements Serializable{

        public String total;
        public String pno;
        public String psize;
        public String sdatetime;
        public String edatetime;
        public String progress;
        public String current;
        /**
         * Each item has its own sdatetime, edatetime and progress, separate from the list-level
         * fields of the same names.
         */
        public List<ItemsData> items;

        /**
         * Declared as an inner class of TodayFlashData, so each ItemsData holds a reference to its
         * enclosing TodayFlashData instance.
         */
        public class ItemsData implements Serializable{

            public String supplier_id;
            public String product_id;
            public String sku_id;
            public String name;
            public String short_name;
            public String mktprice;
            public String price;
            public String intro;
            public String img;
            public String banner_img;
            public String ttype;
            public String pmt_id;
            public String tid;
            public String target_id;
            public String tprice;
            public String tstore;
            public String tnum;
            public String soldoutnum;
            public String id;
            public String tbn;
            public String desc;
            public String last_time;
            public String porder;
            public String status;
            public String idnum;
            public String starttime;
            public String edatetime;
            public String sdatetime;
            public String over_time;
            public String is_deleted;
            public String is_focus;
            public String focusnum;
            public String colour;
            public String disabled;
            public String progress;

        }
    }
}
