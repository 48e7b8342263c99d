/*
 * Plain holder for one bank card's details: eight private fields, each read and written only
 * through its own getter and setter, with no checks, defaults or conversion, so every field stays
 * null until its setter is called.
 */
package com.telrilor.wallet.recharge.bean;

/**
 * 描        述：通过银行卡号查询限额
 */

public class WalletQueryLimitByCardNoBean {
    private String bankCd;
    private String bankName;
    private String cardType;
    private String busType;

    private String suspHigh;
    /**
     * Unlike the other fields this one is typed Object, so its getter returns whatever was stored
     * and a caller must check the runtime type before treating it as a string or a number.
     */
    private Object scsdHign;
    private String scsmHigh;
    private String bankLogoUrl;

    public String getBankCd() {
        return bankCd;
    }

    public void setBankCd(String bankCd) {
        this.bankCd = bankCd;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getSuspHigh() {
        return suspHigh;
    }

    public void setSuspHigh(String suspHigh) {
        this.suspHigh = suspHigh;
    }

    public Object getScsdHign() {
        return scsdHign;
    }

    public void setScsdHign(Object scsdHign) {
        this.scsdHign = scsdHign;
    }

    public String getScsmHigh() {
        return scsmHigh;
    }

    public void setScsmHigh(String scsmHigh) {
        this.scsmHigh = scsmHigh;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }
}
