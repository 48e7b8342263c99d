package com.telrilor.app.entity.php;

/** A payment's result posted to the pay and recharge screens: code 0 paid, else the message says why. */
public class ReusltBean {
    public int code;
    public String message;
}
