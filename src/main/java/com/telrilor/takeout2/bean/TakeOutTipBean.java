package com.telrilor.takeout2.bean;

import java.io.Serializable;

/**
 * A search suggestion of the store search.
 */
public class TakeOutTipBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
