/*
 * Extends BaseResponse with two list indexes filled in for preselection.
 */
package com.telrilor.order2.orderlist.beans;

import com.telrilor.library.commons.bean.base.BaseResponse;

public class BaseResponseList<T> extends BaseResponse<T> {
    public int TypePosition;
    public int StatusCodePosition;
}
