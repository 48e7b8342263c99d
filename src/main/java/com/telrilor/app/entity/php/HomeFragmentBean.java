/*
 * Describes a home-screen data set. The data field holds a HomeBean with boards, icons and a
 * banner list. Every nested class is a non-static inner class, so creating one by hand needs an
 * enclosing instance, as in bean.new HomeBean().
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class HomeFragmentBean extends BaseBean {

    public HomeBean data;

    public class HomeBean {

        public Boards boards;
        public Icons icons;
        public List<Banners> banners;

        public class Boards {

            /**
             * Three single boards and two board lists share the one Board type, so the same
             * rendering code can read any of them.
             */
            public Board buy,hot,imported;
            public List<Board> theme,board;

            public class Board {
                /**
                 * All seventeen board fields are strings, including sort, start_time and end_time.
                 * Ordering or time comparisons must parse them first.
                 */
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
            /**
             * Banners repeats the Board field set name for name but is a separate type, so a Board
             * cannot be passed where a Banners is expected.
             */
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
