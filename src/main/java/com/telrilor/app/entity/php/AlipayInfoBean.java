/*
 * Carries payment parameters under data. AlipayInfoData is a non-static inner class, so each
 * instance holds a reference to its enclosing AlipayInfoBean.
 */
package com.telrilor.app.entity.php;

public class AlipayInfoBean extends BaseBean {
    public AlipayInfoData data;
    public class AlipayInfoData{
        public String partnerId;
        public String amount;
        public String product_name;
        public String product_desc;
        /**
         * 前台调用的方法
         */
        public String returnUrl;
        public String encryptKey;
        /**
         * 对应商户网站的订单号
         */
        public String externalPayBillID;
        public String requestParams;
    }
}
