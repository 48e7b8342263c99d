/*
 * Balance reply with three String amounts; only cashAcBal has accessors, and the others are read
 * as public fields.
 */
package com.telrilor.user.bean;

public class QueryBalanceBean {

    /**
     * acBal : 46.0
     * cashAcBal :
     * uncashAcBal
     */

    public String acBal;
    public String cashAcBal;
    public String uncashAcBal;

    public String getCashAcBal() {
        return cashAcBal;
    }

    public void setCashAcBal(String cashAcBal) {
        this.cashAcBal = cashAcBal;
    }
}
