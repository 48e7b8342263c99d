/*
 * Another home-screen shape. HomeBean carries three banner lists, a zhuanqu list of themed
 * sections and an icons block. As in HomeFragmentBean, the nested types are non-static inner
 * classes, so hand construction needs an enclosing instance.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeFragmentBean3 extends BaseBean {

    public HomeBean data;

    public class HomeBean {
        public List<Banners> banners;
        /**
         * banners, timing_banners and fixed_banners all use the Banners type, so one handler can
         * process any of the three lists.
         */
        public List<Banners> timing_banners;
        public List<Banners> fixed_banners;
        public List<ZhuanQu> zhuanqu;
        public Icons icons;

        public class ZhuanQu {
            public String icon;
            public String name;
            public String tpl;

            public List<Item> items;

            public class Item {
                /**
                 * All seven item fields, sort included, are strings declared on one line.
                 */
                public String id,theme_id,desc,jumpurl,img_path,status,sort;
            }
        }

        public class Icons {

            public List<IconArea> iconAreaTop,iconAreaBottom;

            public class IconArea {
                public String
                        name,
                        img,
                        link,
                        type;
            }

        }

        public class Banners {
            public String
                    id,
                    version,
                    url_link,
                    url_rule,
                    url_abs,
                    position,
                    sort,
                    desc,
                    img_path,
                    start_time,
                    end_time,
                    aduit,
                    status,
                    type,
                    jumpurl,
                    screen,
                    area_id;
        }

    }
}
