/*
 * Wraps a response with ucardno and a deposit that is a boxed Double and so may be null.
 */
package com.telrilor.app.entity.php;

public class UcardInfoBean extends BaseBean {


    public UcardInfoData data;
    public class UcardInfoData{
        public  String ucardno;
        public Double deposit;
    }
}
