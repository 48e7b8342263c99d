/*
 * Holds classic and taste category lists under data. Hand-written toString methods chain from the
 * outer bean down to each list element.
 */
package com.telrilor.app.entity.php;

import java.util.ArrayList;

public class CategoryListBean {

    public CategoryData data;
    public String session;
    public String status;
    public String servertime;

    /**
     * 分类数据
     */
    public class CategoryData {
        /**
         * 美味分类
         */
        public ArrayList<ClassicData> classic;
        /**
         * 口味分类
         */
        public ArrayList<TasteData> taste;

        @Override
        public String toString() {
            return "CategoryData{" +
                    "classic=" + classic +
                    ", taste=" + taste +
                    '}';
        }
    }

    /**
     * 美味分类数据
     */
    public class ClassicData {
        public String cat_id;
        public String desc;
        public String img;
        public String name;
        public String catetype;

        /**
         * Prints only name, after a leading comma, e.g. ClassicData{, name='Tea'}.
         */
        @Override
        public String toString() {
            return "ClassicData{" +
                    ", name='" + name + '\'' +
                            '}';
        }
    }

    /**
     * 口味分类数据
     */
    public class TasteData {
        public String img;
        public String desc;
        public String taste_id;
        public String name;
        public String catetype;

        /**
         * Prints only img in the same way, e.g. TasteData{, img='null'} when img is unset.
         */
        @Override
        public String toString() {
            return "TasteData{" +
                    ", img='" + img + '\'' +
                    '}';
        }
    }

    /**
     * Delegates to data, whose toString prints each ArrayList through the toString of its
     * elements. A null data prints as data=null.
     */
    @Override
    public String toString() {
        return "CategoryListBean{" +
                "data=" + data +
                '}';
    }
}
