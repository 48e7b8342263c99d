/*
 * A plain holder for one formPage string, readable directly or through its getter and setter.
 */
package com.telrilor.wallet.setting.bean;

/**
 * @des 支付设置
 */
public class WalletSettingBean {
    public String formPage;

    public String getFormPage() {
        return formPage;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }
}
