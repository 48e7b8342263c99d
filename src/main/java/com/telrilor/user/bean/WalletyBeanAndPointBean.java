/*
 * Page of balance-change entries: paging counts plus data rows, each with a double balance, an int
 * action code, its name and a date string.
 */
package com.telrilor.user.bean;

import java.util.List;

public class WalletyBeanAndPointBean {


    /**
     * pageSize : 0
     * totalCount : 1
     * totalPage : 0
     * data : [{"actionType":5,"balance":0.26,"actionTypeName":"分享商品","createTimeStr":"2021-03-09"}]
     */

    public int pageSize;
    public int totalCount;
    public int totalPage;
    public List<DataBean> data;

    public static class DataBean {
        public double balance;

        /**
         * actionType : 5
         * actionTypeName : 分享商品
         * createTimeStr : 2021-03-09
         */
        public int actionType;
        /**
         * Each action code comes with its own name, so display needs no lookup table.
         */
        public String actionTypeName;
        public String createTimeStr;
    }
}
