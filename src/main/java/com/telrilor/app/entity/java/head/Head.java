/*
 * Holds the appid, signing method and sign that BaseEntity fills in for each request.
 */
package com.telrilor.app.entity.java.head;

public class Head {

    private static Head mHead;
    public String appid = "SER-310000-0001";
    public String sign_method = "md5";
    //加密后的值
    public String sign;

    private Head() {

    }

    /**
     * Builds a new Head on every call and stores it in mHead. Each caller therefore gets its own
     * instance, and mHead refers only to the latest one.
     */
    public static Head getInstance() {

        mHead = new Head();

        return mHead;
    }


}
