/*
 * Wraps a sign-in response whose data carries only total_score, kept as a String.
 */
package com.telrilor.app.entity.php;

public class SigninBeen extends BaseBean {

    public SignData data;
    public class SignData {

        public String total_score;

    }
}
