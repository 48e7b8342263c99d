/*
 * One page of balance records: paging counts plus data. Each RecordBean gives a running balance,
 * the entry name, its time text and the change amount.
 */
package com.telrilor.user.bean;

import java.util.List;

public class MineWalletYcardRecordBean {


    /**
     * pageSize : 10
     * totalCount : 8
     * totalPage : 1
     * data : [{"balance":4.01,"payName":"商家退款回退","recordTimeStr":"2021-07-27 16:44:45","transactionCode":null,"currentAmount":-2.59},{"balance":6.6,"payName":"酒店预订","recordTimeStr":"2021-07-27 16:35:07","transactionCode":5,"currentAmount":-2},{"balance":8.6,"payName":"餐饮消费","recordTimeStr":"2021-07-27 16:13:15","transactionCode":5,"currentAmount":-1},{"balance":9.6,"payName":"门票消费","recordTimeStr":"2021-07-27 16:11:04","transactionCode":5,"currentAmount":-1},{"balance":10.6,"payName":"餐饮预订","recordTimeStr":"2021-07-27 16:05:31","transactionCode":5,"currentAmount":-3},{"balance":13.6,"payName":"餐饮预订","recordTimeStr":"2021-07-27 16:02:49","transactionCode":5,"currentAmount":-1},{"balance":14.6,"payName":"门票消费","recordTimeStr":"2021-07-27 15:53:39","transactionCode":5,"currentAmount":15.6},{"balance":-1,"payName":"线下消费","recordTimeStr":"2021-07-23 22:00:45","transactionCode":5,"currentAmount":-1}]
     */

    public int pageSize;
    public int totalCount;
    public int totalPage;
    public List<RecordBean> data;

    /**
     * In the sample, the 8.6 balance plus the next newer entry's -2 gives that row's 6.6, so
     * balance reads as the amount after the entry.
     */
    public static class RecordBean {
        /**
         * balance : 4.01
         * payName : 商家退款回退
         * recordTimeStr : 2021-07-27 16:44:45
         * transactionCode : null
         * currentAmount : -2.59
         */

        public double balance;
        public String payName;
        /**
         * Kept as preformatted text rather than a numeric timestamp.
         */
        public String recordTimeStr;
        /**
         * Declared Object because the sample holds both null and 5; its runtime type depends on
         * the JSON parser, so check it with instanceof before casting.
         */
        public Object transactionCode;
        public double currentAmount;
    }
}
