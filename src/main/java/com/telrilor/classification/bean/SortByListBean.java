/*
 * One sort option: a code identifying it and its display name.
 */
package com.telrilor.classification.bean;

public class SortByListBean {
    /**
     * sortCode : ORDER_BY_DISCOUNT_ASC
     * sortName : 优惠力度升序
     */

    public String sortCode;
    public String sortName;
}
