/*
 * Wraps a single search keyword in an object of its own.
 */
package com.telrilor.live.bean;

public class LiveSearchKey {
    public String keyword;  /** 搜索关键字*/
}
