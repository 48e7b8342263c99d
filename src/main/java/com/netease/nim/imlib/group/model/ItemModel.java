/*
 * One tag chip of the group editor: its text (tag), group id and whether it is chosen. Two items are
 * the same tag when their texts are equal.
 */
package com.netease.nim.imlib.group.model;

public class ItemModel {
    public String tag;
    public boolean isClick;
    private String id;

    public ItemModel(String tag, boolean isClick) {
        this.tag = tag;
        this.isClick = isClick;
    }

    public String getTag() {
        return tag;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ItemModel)) {
            return false;
        }
        return tag == null ? ((ItemModel) o).tag == null : tag.equals(((ItemModel) o).tag);
    }

    @Override
    public int hashCode() {
        return tag == null ? 0 : tag.hashCode();
    }
}
