/*
 * Holds a lottery state: chance counts, a cost and a point value, and a list of user prizes, each
 * with a picture, an id and a name.
 */
package com.telrilor.app.entity.php.jifen;

import java.util.List;

public class JifenBean {

    public LotteryChance lotteryChance;

    public class LotteryChance{
        /**
         * Both counts start as the text "0", so a new instance reads as zero before any value is
         * set.
         */
        public String freeTimes = "0";
        public String enableBuyTimes = "0";
        public String maxTimesInfo;
    }
    public String cost;
    public String point;
    public List<UserPrize> userPrize;

    public class UserPrize {

        public String picUrl;
        public String prizeId;
        public String prizeName;
    }
}
