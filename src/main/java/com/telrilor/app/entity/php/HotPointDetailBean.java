/*
 * Holds the detail of a single hot point. HotPointDetailData repeats the list-entry fields and
 * adds content, sort, status and area_id. The inner class is Serializable, and it is non-static,
 * so hand construction needs an outer bean instance.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;

public class HotPointDetailBean extends BaseBean{

    public HotPointDetailData data;

    public class HotPointDetailData implements Serializable{
        public String content;
        public String sort;
        public String status;
        public String area_id;
        public String id;
        public String title;
        public String desc;
        public String banner;
        public String is_home;
        public String banner_c;
        /**
         * read_num is an int here and in HotPointItemsBean, but a string in
         * HomeHotBeen.ItemsEntity.
         */
        public int    read_num;
        public String share_url;
        public String h5_url;
        public String start_time;
        public String end_time;
        public String version;
    }

}
