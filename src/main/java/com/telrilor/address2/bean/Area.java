/*
 * One area of the province, city and district tree the address forms choose from: its code and
 * name, the area above it and whether it is the chosen one of its list.
 */
package com.telrilor.address2.bean;

public class Area {
    public String code;
    public String name;
    public Area parent;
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
