/*
 * Mutable holder of one purchase record. tel is typed Object, so whatever it holds needs a type
 * check before use.
 */
package com.telrilor.productdetail.bean;

public class UserBuyInfo {

    /**
     * timeDesc : 今天 第4时
     * xscount : 300
     * merchantId : 2466846750
     * mpId : 100010100031
     * id : 46
     * tel :
     */

    public String timeDesc;
    public int xscount;
    public long merchantId;
    public String customerName;
    public String merchantName;
    public long mpId;
    public int id;
    public Object tel;
    public String url;
}
