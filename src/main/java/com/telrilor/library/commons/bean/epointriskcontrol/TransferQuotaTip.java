/*
 * Holds two string values, tip and userType, set and read only through plain getters and setters
 * with no checks.
 */
package com.telrilor.library.commons.bean.epointriskcontrol;

public class TransferQuotaTip {

    private String tip;
    private String userType;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
