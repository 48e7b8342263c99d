/*
 * Holds one option row with a title, a tip text, a selected flag and an int type.
 */
package com.telrilor.community.publish.beans;

public class PrivateBean {
    public String title;
    public String content_tip;
    public boolean isSelect;
    public int type;

    public PrivateBean(String title, String content_tip, boolean isSelect, int type) {
        this.title = title;
        this.content_tip = content_tip;
        this.isSelect = isSelect;
        this.type = type;
    }
}
