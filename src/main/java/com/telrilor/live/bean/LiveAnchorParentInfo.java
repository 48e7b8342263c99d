/*
 * One page of anchors: the total and the rows.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LiveAnchorParentInfo implements Serializable {
    private int total;
    private List<com.telrilor.library.commons.bean.user.LiveAnchorUserInfo> rows;

    public int getTotal() {
        return total;
    }

    public List<com.telrilor.library.commons.bean.user.LiveAnchorUserInfo> getRows() {
        return rows;
    }
}
