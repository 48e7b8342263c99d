/*
 * Wraps a response whose data carries a remind text and a password, both Strings.
 */
package com.telrilor.app.entity.php;

public class SweepInitBean extends BaseBean {
    public SweepInitData data;

    public class SweepInitData {
        public String remind;
        public String password;
    }
}
