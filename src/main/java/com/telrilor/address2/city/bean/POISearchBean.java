/*
 * A page of places answered by the place search.
 */
package com.telrilor.address2.city.bean;

import java.util.List;

public class POISearchBean {
    private List<POIItemBean> list;

    public List<POIItemBean> getList() {
        return list;
    }
}
