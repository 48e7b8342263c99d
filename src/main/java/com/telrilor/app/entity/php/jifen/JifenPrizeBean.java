/*
 * Describes one prize (ids, name, type, picture, point) together with its own LotteryChance, which
 * has no default counts.
 */
package com.telrilor.app.entity.php.jifen;

public class JifenPrizeBean {

    public LotteryChance lotteryChance;

    public class LotteryChance{
        public String freeTimes;
        public String enableBuyTimes;
    }

    public String objectId;
    public String picUrl;
    public String prizeId;
    public String prizeName;
    public String prizeType;
    public String point;
}
