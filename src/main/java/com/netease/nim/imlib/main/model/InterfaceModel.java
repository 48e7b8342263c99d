package com.netease.nim.imlib.main.model;

/**
 * Plain holder for a string code and a shieldingInvited flag, with getters and setters and no
 * other logic.
 */
public class InterfaceModel {

    private String code;
    private boolean shieldingInvited;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isShieldingInvited() {
        return shieldingInvited;
    }

    public void setShieldingInvited(boolean shieldingInvited) {
        this.shieldingInvited = shieldingInvited;
    }
}
