/*
 * Card list response: a count, a skip link, filter options in conditionList and the cards in
 * ecardList.
 */
package com.telrilor.user.bean;

import java.util.List;

public class MineWalletECardListBean {


    /**
     * appSkipUrl : app://orangelife/mine_detailed
     * conditionList : [{"valueId":0,"valueName":"全部"},{"valueId":1,"valueName":"商超卡"},{"valueId":2,"valueName":"夜郎卡"},{"valueId":3,"valueName":"图书电子卡"}]
     * totalCount : 6
     */

    public String appSkipUrl;
    public int totalCount;
    /**
     * Neither list is initialized, so each is null, not empty, when the payload omits it.
     */
    public List<ConditionListBean> conditionList;
    public List<EcardListBean> ecardList;

    public static class ConditionListBean {
        /**
         * valueId : 0
         * valueName : 全部
         */

        public int valueId;
        public String valueName;
        /**
         * Absent from the sample payload, so it keeps its false default unless code sets it.
         */
        public boolean selected = false;

    }

    /**
     * One card; amount and balance are doubles while effectiveDate stays a String, so dates need
     * parsing before any comparison.
     */
    public static class EcardListBean {
        /**
         * amount : 3
         * balance : 3
         * canRevoke : 0
         * cardCode :
         * cardName : 全国借书A
         * cardPictureUrL :
         * cardPwd :
         * effectiveDate : 2099-12-31
         * isPresent : 0
         * isWalStoreECard : 0
         * status : 1
         * title : 全国借书A
         * type : 3
         */

        public double amount;
        public double balance;
        public int canRevoke;
        public String cardCode;
        public String cardName;
        public String cardPictureUrL;
        public String cardPwd;
        public String effectiveDate;
        public int isPresent;
        public int isWalStoreECard;
        public int status;
        public String title;
        public int type;
    }
}
