package com.telrilor.app.entity.php;

import java.util.List;

/** An order to pay, as the PHP API's order.payinfo answers it (PayActivity, TalkingdataHelp). */
public class PayOrderDetailEntity {
    public DataEntity data;

    public static class DataEntity {
        public String order_id;
        public String total_amount;
        public String topay;
        public String payed;
        public String payment;
        public String paymethod;
        public List<PaymentBean> paymentList;
        public ShareEntity share;
    }

    public static class ShareEntity {
        public String title;
        public String description;
        public String image;
        public String linkUrl;
    }
}
