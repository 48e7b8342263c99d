/*
 * Carries three balance values as strings with plain getters and setters; nothing here parses,
 * validates or totals them, so callers must convert before doing arithmetic.
 */
package com.netease.nim.imlib.redpacket.bean;

/**
 * description：余额信息实体类
 */

public class CashBalanceBean {
    private String acBal;
    private String cashAcBal;
    private String uncashAcBal;

    public String getAcBal() {
        return acBal;
    }

    public void setAcBal(String acBal) {
        this.acBal = acBal;
    }

    public String getCashAcBal() {
        return cashAcBal;
    }

    public void setCashAcBal(String cashAcBal) {
        this.cashAcBal = cashAcBal;
    }

    public String getUncashAcBal() {
        return uncashAcBal;
    }

    public void setUncashAcBal(String uncashAcBal) {
        this.uncashAcBal = uncashAcBal;
    }
}
