/*
 * Carries vcode and url under data, the same pair that ValidSmsEntity holds.
 */
package com.telrilor.app.entity.php;

public class GetvcodeBean extends BaseBean {
    public GetvcodeData data;
    public class GetvcodeData{
        public String vcode;
        public String url;
    }
}
