/*
 * Payload of getPromotionInfoDetail: a promotion's id, description and contentType, with gift
 * tiers by level, each listing single gifts with name, picture, price, count, mpId and merchantId.
 */
package com.telrilor.merchant.bean;

import java.util.List;

public class PromotionDetailBean {
    public long id;
    public String description;
    public int contentType;
    public List<PromotionGiftDetailVO> promotionGiftDetailList;

    public static class  PromotionGiftDetailVO {

        public int level;
        public String description;
        public List<SingleGiftInfoVO> singleGiftInfoList;

    }

    public static class  SingleGiftInfoVO {

        public String giftName;
        public String picUrl;
        public double price;
        public int giftNum;
        public long mpId;

        public long merchantId;


    }
}
