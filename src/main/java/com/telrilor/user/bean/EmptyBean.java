/*
 * Data-less mine-list row whose getItemType returns EMPTY_VIEW.
 */
package com.telrilor.user.bean;

import java.io.Serializable;

public class EmptyBean extends MineItemType implements Serializable {

    @Override
    public int getItemType() {
        return EMPTY_VIEW;
    }
}
