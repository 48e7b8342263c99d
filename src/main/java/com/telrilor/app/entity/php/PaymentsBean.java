package com.telrilor.app.entity.php;

import java.util.List;

/** The payment methods of the PHP API (payment.list), handed to the pay and recharge screens. */
public class PaymentsBean extends BaseBean {
    public List<PaymentBean> data;
}
