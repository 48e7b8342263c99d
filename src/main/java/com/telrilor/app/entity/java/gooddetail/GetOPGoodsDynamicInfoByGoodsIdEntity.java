/*
 * Holds the changing part of a goods detail: counters, prices, favourite flag, stock, and the
 * description, promotion and default address lists. Each list is typed by a static nested class.
 * Most numeric values are strings, and only store is an int.
 */
package com.telrilor.app.entity.java.gooddetail;

import com.telrilor.lyfframework.utils.PreferenceUtils;

import java.util.List;

public class GetOPGoodsDynamicInfoByGoodsIdEntity {

    /**
     * Set by the initializer when the object is built through its constructor. It holds the stored
     * "JavaTime" preference, or the current time in milliseconds as a string when that key is
     * absent.
     */
    public String servertime = PreferenceUtils.getString("JavaTime", System.currentTimeMillis() + "");

    public String view_count;
    public String buy_count;
    public String isfav;
    public String comments_count;
    public String pmtag;
    public String lable_imageurl;
    public String store_desc;
    public String point_score;
    public String favnumber;
    public String monthSales;
    public String price;
    public String priceinfo;

    public DescriptionEntity description;
    public String supplier_id;
    /**
     * An int, so it reads 0 rather than null when no value is given.
     */
    public int store;
    public String mktprice;
    public String freez;
    public String is_virtual;
    public List<DefaultAddressEntity> defaultAddress;
    public List<PmttimeEntity> pmttime;
    public List<PmtEntity> pmt;
    public List<PmtgroupEntity> pmtgroup;
    public List<PmtorderEntity> pmtorder;

    /**
     * item and item2 hold entries of the same intro and image shape in two separate lists.
     */
    public static class DescriptionEntity {
        public List<ItemEntity> item;
        public List<Item2Entity> item2;

        public static class ItemEntity {
            public String intro;
            public String image;
        }

        public static class Item2Entity {
            public String intro;
            public String image;
        }
    }

    /**
     * The start, end and same-day end times are kept as strings, and nothing here parses them.
     */
    public static class PmttimeEntity {
        public String intro;
        public String sdatetime;
        public String edatetime;
        public String name;
        public String today_etime;
    }

    /**
     * PmtEntity, PmtgroupEntity and PmtorderEntity share the intro, image and name shape but are
     * separate types, one for each promotion list.
     */
    public static class PmtEntity {
        public String intro;
        public String image;
        public String name;
    }

    public static class PmtgroupEntity {
        public String intro;
        public String image;
        public String name;
    }

    public static class PmtorderEntity {
        public String intro;
        public String image;
        public String name;
    }

    public static class DefaultAddressEntity {

        public String addr;
        public String name;
        public String init_area;
        public String mobile;
        public String addr_id;
        public String area;
        public String isdefault;
        public String member_id;
        public String zip;
        public String areaid;

        public String receive_area_id;
        public String receive_name;

    }


}
