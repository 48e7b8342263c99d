/*
 * Holds wallet balances and point settings. Most balances are strings, while notSCardBalance and
 * clearECardBalance are floats and pointScale is a double.
 */
package com.telrilor.pay.beans;

public class WalletBean {

    public String quotaBalance;
    public double pointScale;
    public int pointStatus;
    public String point;
    public String eCardBalance;
    public String walECardBalance;
    public float notSCardBalance;
    public String yCardBalance;
    public float clearECardBalance;
    public String eCardPureBalance;
}
