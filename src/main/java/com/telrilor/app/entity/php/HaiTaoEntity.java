/*
 * Mirrors one nested data set as a tree of public fields with no logic. Top-level status, uname,
 * session and servertime strings sit beside a DataEntity. DataEntity groups a titled PmtsEntity
 * block and five lists: banners, recoms, categorys, items and mini_recoms, each with its own
 * nested type. Nothing here validates or defaults the values, so any reference field stays null
 * unless something assigns it.
 */
package com.telrilor.app.entity.php;

import java.util.List;

/**
 * 海淘
 */

public class HaiTaoEntity {

    public String status;
    public String uname;
    public String session;
    public String servertime;
    public DataEntity data;

    public static class DataEntity {

        public PmtsEntity pmts;
        public List<BannersEntity> banners;
        public List<RecomsEntity> recoms;
        public List<CategorysEntity> categorys;
        /**
         * This ItemsEntity resolves to DataEntity.ItemsEntity, the type with a sub-item list. It
         * is not the PmtsEntity.ItemsEntity declared further in.
         */
        public List<ItemsEntity> items;
        public List<MiniRecomsEntity> mini_recoms;

        public static class PmtsEntity {

            public String title;
            /**
             * Inside PmtsEntity, ItemsEntity resolves to the nested PmtsEntity.ItemsEntity, which
             * shadows the DataEntity type of the same name. The two lists therefore hold different
             * shapes.
             */
            public List<ItemsEntity> items;

            public static class ItemsEntity {

                public String id;
                public String title;
                public String img;
                public String jump_url;
                public String porder;
                public String status;
                public String channel;
                public String national_flag;
                public String datetime;
            }
        }

        public static class BannersEntity {

            public String id;
            public String name;
            public String img;
            public String link;
            public String status;
            public String channel;
            public String porder;
        }

        public static class RecomsEntity {

            public String id;
            public String title;
            public String jump_url;
            public String img;
            public String status;
            public String channel;
            public String porder;
        }

        public static class CategorysEntity {

            public String id;
            public String title;
            public String icon;
            public String desc;
            public String jump_url;
            public String status;
            public String channel;
            /**
             * isSelect is the only boolean among the category fields. It starts false on
             * construction, and nothing in this class sets it.
             */
            public boolean isSelect;
        }

        public static class ItemsEntity {

            public String id;
            public String title;
            public String desc;
            public String icon;
            public String jump_url;
            public String status;
            public String channel;
            /**
             * Each item group nests its own product list, so reaching a product goes data.items,
             * then an ItemsEntity, then items, then an ItemsSubEntity.
             */
            public List<ItemsSubEntity> items;

            public static class ItemsSubEntity {

                public String bn;
                public String weight;
                public String freez;
                public String marketable;
                /**
                 * store is the only int in the product; price, mktprice and buy_count are strings,
                 * so any arithmetic on them needs parsing first.
                 */
                public int store;
                public String price;
                public String mktprice;
                public String buy_count;
                public String name;
                public String imgSmallurl;
                public String product_id;
                public String sku_id;
            }
        }

        public static class MiniRecomsEntity {

            public String id;
            public String title;
            public String jump_url;
            public String img;
            public String status;
            public String channel;
            public String porder;
        }
    }
}
