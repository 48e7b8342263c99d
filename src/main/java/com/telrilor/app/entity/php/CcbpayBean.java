/*
 * Carries a single request URL under data, on top of the BaseBean fields.
 */
package com.telrilor.app.entity.php;

public class CcbpayBean extends BaseBean {
    public CcbpayData data;

    public class CcbpayData {
        public String requestUrl;
    }
}
