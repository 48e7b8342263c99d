/*
 * Holds the balance query result; amounts and the Y/N flags all arrive as strings and are compared
 * as text.
 */
package com.telrilor.wallet.home.bean;

/**
 * Desc: 查询余额
 */

public class QueryBalanceBean {

    public String acBal;
    /**
     * 可提现余额
     */
    public String cashAcBal;
    /**
     * 不可提现余额
     */
    public String uncashAcBal;
    /**
     * 支付密码是否设置 Y 已设置，否则 N
     */
    public String payPwdSts;
    /**
     * 免密支付功能开通状态，Y 开通、N 未开
     */
    public String nonPwdPaySts;

    public String getCashAcBal() {
        return cashAcBal;
    }
}
