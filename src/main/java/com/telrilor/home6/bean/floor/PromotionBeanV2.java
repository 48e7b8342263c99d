/*
 * Promotion floor payload with public fields and no accessors: an optional group-buy block, an
 * optional rush block and a list of PromotionProduct entries. Fields are read and written
 * directly, so any of them may be null.
 */
package com.telrilor.home6.bean.floor;

import java.io.Serializable;
import java.util.List;

public class PromotionBeanV2 implements Serializable {

    public GrouponActivityDTOBean grouponActivityDTO;
    public RushActivityDTOBean rushActivityDTO;
    public List<PromotionProduct> productList;

    public static class RushActivityDTOBean implements Serializable{

        public long currentTime;
        public String priceWord;
        public String picUrl;
        public String routeUrl;
        /**
         * promotionPrice and price are Strings here, unlike the double in FunctionEntranceBean's
         * rush block.
         */
        public String promotionPrice;
        public String price;
        public String signUrl;
        /**
         * Holds only endTime, with no startTime, beside currentTime.
         */
        public long endTime;
    }

    public static class GrouponActivityDTOBean implements Serializable{
        /**
         * 拼团
         */

        public String routeUrl;
        public String buyersNum;
        public String subtitle;
        public String productUrl;

    }
}
