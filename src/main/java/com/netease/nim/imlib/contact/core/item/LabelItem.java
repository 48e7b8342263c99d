/*
 * A section label row of the contact lists and searches (item type -1).
 */
package com.netease.nim.imlib.contact.core.item;

public class LabelItem extends AbsContactItem {
    private final String text;

    public LabelItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return -1;
    }
}
