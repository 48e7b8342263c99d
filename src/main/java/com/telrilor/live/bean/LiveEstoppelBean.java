/*
 * Public-field record of one user entry: an int uid plus name, picture and number strings.
 */
package com.telrilor.live.bean;

public class LiveEstoppelBean {
    public int uid;
    public String name;
    public String pic;
    public String number;
}
