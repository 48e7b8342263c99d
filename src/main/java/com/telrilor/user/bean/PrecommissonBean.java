/*
 * Row carrying no data, whose getItemType returns GET_TOGETHER.
 */
package com.telrilor.user.bean;

public class PrecommissonBean extends MineItemType {
    @Override
    public int getItemType() {
        return GET_TOGETHER;
    }
}
