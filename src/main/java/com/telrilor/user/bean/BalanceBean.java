/*
 * Response holder whose amounts stay Strings, so values like "0.00" keep their formatting.
 */
package com.telrilor.user.bean;

public class BalanceBean {

    /**
     * amountBalance : 0.00
     * balance : 0.00
     * code : 200
     * msg : 成功！
     */

    public String amountBalance;
    public String balance;
    public int code;
    public String msg;

}
