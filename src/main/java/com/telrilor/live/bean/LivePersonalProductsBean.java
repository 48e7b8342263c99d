/*
 * Serializable page of personalised products: rows holds LivePersonalProductBean items and total
 * is an int.
 */
package com.telrilor.live.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化直播间商品列表
 */
public class LivePersonalProductsBean implements Serializable {
    public int total;
    public List<LivePersonalProductBean> rows;
}
