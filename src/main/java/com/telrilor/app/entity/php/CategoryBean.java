/*
 * Models a category page as a tree. data holds taste categories with their images, plus the
 * classic list of second-level categories. Each of those carries third-level entries in lev2 and
 * images in img_arr. All nested types are non-static inner classes, so each instance is tied to an
 * enclosing one. The bean does not extend BaseBean.
 */
package com.telrilor.app.entity.php;

import java.util.List;

/**
 * 分类页面数据
 *
 */
public class CategoryBean {

    public CategoryBeanData data;

    public class CategoryBeanData {
        public TasteCategoryData taste;
        public List<TwoCategoryBean> classic;

        public class TasteCategoryData {
            public List<TasteCategoryBean> data;
            public List<TasteImagBean> img;
        }

        public class TasteImagBean {
            public String img;
        }

        public class TasteCategoryBean {
            public String taste_id;
            public String name;
            public String desc;
            public String img;
            public String catetype;
        }

        public class TwoCategoryBean {
            public String cat_id;
            public String name;
            public List<ThreeCategoryBean> lev2;
            public List<CateImageBean> img_arr;
            /**
             * 扩展属性，默认为false，选中的时候，属性变为true
             */
            public boolean isSelect = false;
        }

        public class ThreeCategoryBean {
            public String cat_id;
            public String img;
            public String name;
        }

        public class CateImageBean {
            public String cat_id;
            public String img;
            public String img_type;
            public String url;
        }
    }

}
