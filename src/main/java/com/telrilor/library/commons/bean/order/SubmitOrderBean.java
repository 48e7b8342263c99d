package com.telrilor.library.commons.bean.order;

import java.io.Serializable;

/**
 * The answer to submitting an order: the code of the order made, which the cashier pays.
 */
public class SubmitOrderBean implements Serializable {
    public String orderCode;
}
