/*
 * Carries the wallet home entry data as three lists that share the AccountListBean shape: account
 * entries, function entries and setting entries.
 */
package com.telrilor.wallet.home.bean;

import java.util.List;

/**
 * Desc:首页功能模块数据源
 */

public class WalletHomeBean {

    /**
     * title : 账户余额
     * iconUrl : ""
     * linkUrl : ""
     *
     */

    public List<AccountListBean> accountList;
    /**
     * title : 充值
     * iconUrl : ""
     * linkUrl : ""
     * sort: 1 //排序
     * status : 0 //状态
     * updateTime : ""
     * createTime : ""
     */

    public List<AccountListBean> funcList;
    /**
     * title : 转账记录
     * iconUrl : ""
     * linkUrl : ""
     */

    public List<AccountListBean> settingList;

    /**
     * One entry. title and iconUrl fill a WalletMainButtonAdapter row, and linkUrl is kept
     * alongside them. sort is an int, while status stays a string.
     */
    public static class AccountListBean {
        /**
         * title : 账户余额
         * iconUrl : ""
         * linkUrl : ""
         * sort: 1 //排序
         * status : 0 //状态
         * updateTime : ""
         * createTime : ""
         */

        public String title;
        public String iconUrl;
        public String linkUrl;
        public int sort;//排序
        public String status;//状态
        public String updateTime;
        public String createTime;
    }
}
