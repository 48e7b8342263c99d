/*
 * Holds one page of product data as public fields: a header with title, links, image, total and
 * ids, a flat items list, and a categorys list where each category carries its own items. Every
 * value except the category's isSelect flag is a String, so prices, counts and flags such as
 * marketable or isfav must be parsed or compared as text. The nested types are non-static inner
 * classes, so each instance is tied to an instance of its enclosing class.
 */
package com.telrilor.app.entity.php.freetex;

import com.telrilor.app.entity.php.BaseBean;

import java.util.List;

public class FreeTexBean extends BaseBean {

    public FreeTexData data;

    public class FreeTexData {
        public String title;
        public String link_url;
        public String img_url;
        public String total;
        public String tpl_id;
        public String inner_url;
        public String theme_id;
        /**
         * These top-level products are typed as FreeTexData.Items and are kept apart from the
         * lists held inside each category.
         */
        public List<Items> items;
        public List<Categorys> categorys;

        public class Categorys {
            public String id;
            public String title;
            public String img_url;
            public String sort;
            /**
             * This is the one boolean field in the file, and it is false on a new instance.
             */
            public boolean isSelect;
            public List<Items> items;

            /**
             * This is a different type from FreeTexData.Items even though it declares the same
             * fields, so an object of one cannot be put into a list of the other.
             */
            public class Items {
                public String sku_id;
                public String product_id;
                public String cate_id;
                public String name;
                public String desc;
                public String price;      //销售价
                public String mktprice;   //市场价格
                public String marketable; //是否上架状态y:上架
                public String weight;     //重量
                public String store;      //库存
                public String freez;      //库存
                public String bn;         //编号
                public String icon_url;   //规格图
                public String recom_url;  //商品广告语
                public String sort;
                public String is_recom; //是否推荐
                public String is_home; //是否爆款
                public String imgSmallurl; //小图
                public String buy_count; //已出售数量
                public String isfav; //是否收藏1收藏 0未收藏
                public String favnumber; //收藏人数

            }
        }

        public class Items {
            public String sku_id;
            public String product_id;
            public String cate_id;
            public String name;
            public String desc;
            public String price;      //销售价
            public String mktprice;   //市场价格
            public String marketable; //是否上架状态y:上架
            public String weight;     //重量
            public String store;      //库存
            public String freez;      //库存
            public String bn;         //编号
            public String icon_url;   //规格图
            public String recom_url;  //商品广告语
            public String sort;
            public String is_recom; //是否推荐
            public String is_home; //是否爆款
            public String imgSmallurl; //小图
            public String buy_count; //已出售数量
            public String isfav; //是否收藏1收藏 0未收藏
            public String favnumber; //收藏人数

        }

    }
}
