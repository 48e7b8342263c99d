/*
 * Wraps a response whose data holds one deposit value as a String.
 */
package com.telrilor.app.entity.php;

//押金详情
public class YcardDetailBean extends BaseBean{

    public YcardDetailData data;
    public class YcardDetailData{

        public String deposit;

    }
}
