/*
 * Holds a paged list of hot items. data carries a total string and a list of ItemsEntity, and
 * uname sits beside data at the top level. The nested classes are static, so they can be built
 * without an outer instance.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeHotBeen extends BaseBean {

    public DataEntity data;
    public String uname;

    public static class DataEntity {

        /**
         * total is a string, so comparing it with items.size() requires parsing it first.
         */
        public String total;
        public List<ItemsEntity> items;

        public static class ItemsEntity {

            public String id;
            public String title;
            public String desc;
            public String banner;
            public String is_home;
            public String banner_c;
            /**
             * read_num is a string here, while HotPointItemsBean and HotPointDetailData hold
             * read_num as an int.
             */
            public String read_num;
            public String share_url;
            public String h5_url;
            public String start_time;
            public String end_time;
            public String version;
        }
    }
}
