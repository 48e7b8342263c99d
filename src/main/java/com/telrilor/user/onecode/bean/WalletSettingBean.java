/*
 * Holds one public formPage string, reachable directly or through its getter and setter.
 */
package com.telrilor.user.onecode.bean;

public class WalletSettingBean {
    public String formPage;

    public String getFormPage() {
        return formPage;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }
}
