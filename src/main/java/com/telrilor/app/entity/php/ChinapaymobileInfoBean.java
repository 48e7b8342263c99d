/*
 * Carries four payment parameters under data, including a Sign string. The capitalized field names
 * are kept as written.
 */
package com.telrilor.app.entity.php;

public class ChinapaymobileInfoBean extends BaseBean {
    public ChinapaymobileInfoData data;
    public class ChinapaymobileInfoData{
        public String MerId;
        public String ChrCode;
        public String TransId;
        public String Sign;
    }
}
