/*
 * Carries payment parameters under data: merchant, amount, subject, order id, callback and goods
 * URLs, system id and member account id.
 */
package com.telrilor.app.entity.php;

public class AllscorepayInfoBean extends BaseBean {
    public AllscorepayInfoData data;

    public class AllscorepayInfoData {
        public String merchantID;
        public String Amt;
        public String subject;
        public String orderID;
        public String callBackUrl;
        public String goodsUrl;
        public String sysId;
        /**
         * 会员的账户ID
         */
        public String outAcctID;
    }
}
