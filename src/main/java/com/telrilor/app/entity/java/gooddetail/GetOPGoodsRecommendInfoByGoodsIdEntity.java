/*
 * Holds the review summary and recommended goods for a product. assess carries score strings and a
 * list of individual reviews, and recommends lists goods summaries, each with an optional pmt
 * price.
 */
package com.telrilor.app.entity.java.gooddetail;

import java.util.List;

public class GetOPGoodsRecommendInfoByGoodsIdEntity {

    public AssessEntity assess;
    public List<RecommendsEntity> recommends;

    public static class AssessEntity {
        public String count;
        public String logispeed;
        public String serve;
        public String composite;
        public String quality;
        public List<ContentEntity> content;
    }

    /**
     * ass_time is a String here, unlike the Long used in AssessBeen.AssessData.Content.
     */
    public static class ContentEntity {
        public String product_id;
        public String member_id;
        public String ass_content;
        public String composite;
        public String name;
        public String ass_time;
    }

    public static class RecommendsEntity {
        public String is_virtual;
        public String bn;
        public String product_id;
        public String brief;
        public String marketable;
        public String type_id;
        public String tariff_rate;
        public String imgSmallurl;
        public String weight;
        public String view_count;
        public String comments_count;
        public String iscard;
        public String mktprice;
        public String name;
        public String sku_id;
        public String price;
        public PmtEntity pmt;
        /**
         * store is a String in this type, not an int as in GetOPGoodsDynamicInfoByGoodsIdEntity.
         */
        public String store;
        public String supplier_id;
        public String buy_count;
        public String freez;

        /**
         * Carries only tprice, unlike the promotion types that have intro, image and name.
         */
        public static class PmtEntity {
            public String tprice;
        }
    }
}
