/*
 * Plain holder of one string value, read and written through its getter and setter.
 */
package com.telrilor.wallet.password.bean;

public class ResetResult {

    private String formPage;

    public String getFormPage() {
        return formPage;
    }

    public void setFormPage(String formPage) {
        this.formPage = formPage;
    }
}
