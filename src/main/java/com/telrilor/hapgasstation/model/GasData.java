/*
 * Snapshot of the last loaded list, with its refresh time in milliseconds and the total count.
 */
package com.telrilor.hapgasstation.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 上次加载数据存储到本地的model对象
 * 存储上一次刷新的时间和刷新列表的数据
 */

public class GasData implements Serializable {
    public ArrayList<GasBean> list;
    public long refreshMillis;
    public int totalCount;
}
