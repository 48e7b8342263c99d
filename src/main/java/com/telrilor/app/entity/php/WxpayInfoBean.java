/*
 * Holds the seven String values of a WeChat Pay app request, timestamp included, as returned in
 * data; nothing here builds or checks the sign.
 */
package com.telrilor.app.entity.php;

public class WxpayInfoBean extends  BaseBean {

    public WxpayInfoData data;
    public class WxpayInfoData {

        public String appid;
        public String noncestr;
        public String packages;
        public String partnerid;
        public String prepayid;
        public String timestamp;
        public String sign;
    }
}
