/*
 * Carries a card payment result under data: balance, amount to pay, order pay status and amount
 * paid, all as strings.
 */
package com.telrilor.app.entity.php;

public class CardPayInfoBean extends BaseBean {
    public CardPayInfoData data;

    public class CardPayInfoData {
        public String balance;
        public String toPay;
        public String order_pay_status;
        public String payed;
    }
}
