package com.telrilor.app.entity.php;

/** The answer to refund.apply; only the envelope is read. */
public class RefundApplyBean extends BaseBean {
}
