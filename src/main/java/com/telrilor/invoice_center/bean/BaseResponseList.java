/*
 * Adds two public int position fields to the shared response type and nothing else.
 */
package com.telrilor.invoice_center.bean;

import com.telrilor.library.commons.bean.base.BaseResponse;

public class BaseResponseList<T> extends BaseResponse<T> {
    public int TypePosition;
    public int StatusCodePosition;
}
