/*
 * Plain holder of four public fields, with no logic or validation.
 */
package com.telrilor.home4.bean;

public class RefDataListBean {

    public String rsCode;
    public long id;
    public boolean exist;
    public int status;
}
