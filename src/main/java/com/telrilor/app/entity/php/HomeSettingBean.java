/*
 * Holds home-screen settings. Top-level status, uname, session and servertime strings sit beside a
 * DataEntity with icons, three banner lists and zhuanqu sections. Every nested class is static.
 * Each banner list has its own type with identical field names, and the top and bottom icon areas
 * are also separate types. Code that treats them alike must therefore handle each type or copy
 * fields between them.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeSettingBean {

    public String status;
    public String uname;
    public String session;
    public String servertime;
    public DataEntity data;

    public static class DataEntity {

        public IconsEntity icons;
        public List<BannersEntity> banners;
        public List<FixedBannersEntity> fixed_banners;
        public List<TimingBannersEntity> timing_banners;
        public List<ZhuanquEntity> zhuanqu;

        /**
         * iconbgimage is the one field added beyond the top and bottom icon lists.
         */
        public static class IconsEntity {
            public String iconbgimage;
            public List<IconAreaTopEntity> iconAreaTop;
            public List<IconAreaBottomEntity> iconAreaBottom;

            /**
             * IconAreaTopEntity and IconAreaBottomEntity declare the same four string fields but
             * are distinct types, so one list cannot be assigned to the other.
             */
            public static class IconAreaTopEntity {

                public String name;
                public String img;
                public String link;
                public String type;
            }

            public static class IconAreaBottomEntity {

                public String name;
                public String img;
                public String link;
                public String type;
            }
        }

        /**
         * BannersEntity, FixedBannersEntity and TimingBannersEntity share the same seventeen
         * string field names. Their declaration order differs, which has no effect within this
         * class.
         */
        public static class BannersEntity {

            public String id;
            public String img_path;
            public String sort;
            public String status;
            public String desc;
            public String jumpurl;
            public String type;
            public String version;
            public String url_link;
            public String url_rule;
            public String url_abs;
            public String position;
            public String start_time;
            public String end_time;
            public String aduit;
            public String screen;
            public String area_id;
        }

        public static class FixedBannersEntity {

            public String id;
            public String img_path;
            public String sort;
            public String status;
            public String desc;
            public String jumpurl;
            public String type;
            public String version;
            public String url_link;
            public String url_rule;
            public String url_abs;
            public String position;
            public String start_time;
            public String end_time;
            public String aduit;
            public String screen;
            public String area_id;
        }

        /**
         * start_time and end_time are strings, as is servertime above; any check that a banner is
         * within its time window must parse all three.
         */
        public static class TimingBannersEntity {

            public String id;
            public String img_path;
            public String sort;
            public String status;
            public String desc;
            public String jumpurl;
            public String start_time;
            public String end_time;
            public String type;
            public String version;
            public String url_link;
            public String url_rule;
            public String url_abs;
            public String position;
            public String aduit;
            public String screen;
            public String area_id;
        }

        public static class ZhuanquEntity {

            public String icon;
            public String name;
            public String tpl;
            public List<ItemsEntity> items;

            /**
             * Unlike the zhuanqu item in HomeFragmentBean3, this item adds a title field.
             */
            public static class ItemsEntity {

                public String id;
                public String theme_id;
                public String desc;
                public String jumpurl;
                public String img_path;
                public String status;
                public String sort;
                public String title;
            }
        }
    }
}
