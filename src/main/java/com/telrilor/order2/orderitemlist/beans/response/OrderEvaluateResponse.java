/*
 * Holds an order's comment status as returned by the evaluation-status request.
 */
package com.telrilor.order2.orderitemlist.beans.response;

import java.io.Serializable;

/**
 * @desc 是否评价
 */
public class OrderEvaluateResponse implements Serializable {
    public String commentStatus;//是否完成评价
}
