/*
 * One label of an address (home, company, school...) and whether it is chosen.
 */
package com.telrilor.address2.bean;

public class LableBean {
    private String name;
    private boolean checked;

    public LableBean(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
