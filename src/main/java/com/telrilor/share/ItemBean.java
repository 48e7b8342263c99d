/*
 * Holds one share option: its dispatch tag, icon resource id and display label.
 */
package com.telrilor.share;

public class ItemBean {
    public String Tag;//标识
    public int resId;//图标id
    public String Name;//文本

    public ItemBean(String tag, int resId, String name) {
        Tag = tag;
        this.resId = resId;
        Name = name;
    }
}
