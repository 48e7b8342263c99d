/*
 * Holds an id and its text content, a plain pair with no behaviour.
 */
package com.telrilor.live.bean;

public class LiveReporBean {

    public String id;
    public String content;

}
