/*
 * Ranking data with public fields: route URLs for three targets, a subtitle and three rank groups.
 * The groups share the PreferentialRank type, and each group holds its own list of line products.
 */
package com.telrilor.home6.bean.floor;

import java.util.List;

public class RankList {

        public String routeUrl;
        public String routeUrlApplet;
        public String routeUrlH5;
        public String subtitle;

        public static class PreferentialRank {

                public int rankType;
                public String rankName;
                public String rankTitle;
                public String tagUrl;
                public List<IndexRankLineProductDTOs> indexRankLineProductDTOs;
        }



        public static class IndexRankLineProductDTOs {

                public String picUrl;
                public String name;
        }

        /**
         * All three rank fields use PreferentialRank, so a change to that class affects
         * preferential, hot-sell and hot-search ranks alike.
         */
        public PreferentialRank preferentialRank;
        public PreferentialRank hotSellRank;
        public PreferentialRank hotSearchRank;
}
