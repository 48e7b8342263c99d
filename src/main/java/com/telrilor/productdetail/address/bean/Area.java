package com.telrilor.productdetail.address.bean;

import java.io.Serializable;

/**
 * One place of the area tree (province, city, district, street) that the address picker walks
 * down: its code, asked for as the parent of the next level, its name, and whether it is the row
 * chosen on its level.
 */
public class Area implements Serializable {
    public String code;
    public String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
