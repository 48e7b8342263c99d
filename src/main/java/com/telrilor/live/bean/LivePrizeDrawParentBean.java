/*
 * One page of lucky draws.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

public class LivePrizeDrawParentBean implements Serializable {
    private int total;
    private List<LivePrizeDrawBean> rows;

    public int getTotal() {
        return total;
    }

    public List<LivePrizeDrawBean> getRows() {
        return rows;
    }
}
