/*
 * The identity an anchor applies with.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class SaveAnchorInfo implements Serializable {
    private String identityCode;
    private String name;

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
