/*
 * Holds a category response with its own status fields instead of extending BaseBean. Here status
 * is a String, not the int used in BaseBean. data pairs one cateforall entry with the vircate
 * list.
 */
package com.telrilor.app.entity.php;

import java.util.List;

public class CategoryEntity {

    public String uname;
    public String msg;
    public DataEntity data;
    public String session;
    public String status;
    public String servertime;

    public static class DataEntity {

        public CateforallEntity cateforall;
        public List<VircateEntity> vircate;

        public static class CateforallEntity {

            public String catetype;
            public String name;
            public String cat_id;
            public String is_show;
        }

        /**
         * Each vircate entry nests lev2 subcategories and img_arr images.
         */
        public static class VircateEntity {

            public String catetype;
            public String img;
            public String desc;
            public String name;
            public String parent_id;
            public String url;
            public String cat_id;
            public String tpl_id;
            public List<Lev2Entity> lev2;
            public List<ImgArrEntity> img_arr;

            public static class ImgArrEntity {
                public String name;
                public String img;
                public String url;
                public String cat_id;
            }

            /**
             * Shares name, img, url and cat_id with ImgArrEntity, and adds desc and tpl_id.
             */
            public static class Lev2Entity {
                public String name;
                public String img;
                public String url;
                public String desc;
                public String cat_id;
                public String tpl_id;
            }
        }
    }
}
