/*
 * Paged response holding one page of bottom waterfall items.
 */
package com.telrilor.home5.bottom.bean;

import java.util.List;

public class BottomData {

    public int pageNum;

    public int total;

    public int pages;

    public int pageSize;

    public List<Home5BottomBean> list;

}
