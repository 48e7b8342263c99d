/*
 * Generic page wrapper: rows holds items of type T, with an int total next to them.
 */
package com.telrilor.live.bean;

import java.util.List;

public class LiveBaseListBean<T> {
    public List<T> rows;
    public int total;
}
