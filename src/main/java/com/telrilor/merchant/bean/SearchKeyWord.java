/*
 * One keyword suggestion of the store search (/api/search/auto).
 */
package com.telrilor.merchant.bean;

public class SearchKeyWord {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
