/*
 * Holds a status code, a groupID and a message text.
 */
package com.telrilor.activity.bean;

public class JoinGroupBean {

    public int status;
    public String groupID;
    public String msg;
}
