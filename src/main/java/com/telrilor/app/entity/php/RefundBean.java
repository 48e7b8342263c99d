package com.telrilor.app.entity.php;

import java.io.Serializable;
import java.util.List;

/** refund.init: the order's amounts and the reasons offered for a refund of money only, or of money and goods. */
public class RefundBean extends BaseBean {
    public RefundData data;

    public class RefundData implements Serializable {
        public OrderInfo order_info;
        public Reason reason;
    }

    public class OrderInfo implements Serializable {
        public String final_amount;
        public String cost_freight;
    }

    public class Reason implements Serializable {
        public List<String> only_money;
        public List<String> money_goods;
    }
}
