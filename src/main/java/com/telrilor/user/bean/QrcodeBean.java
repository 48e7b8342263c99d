/*
 * Two-field result: message text and an int status, 0 in the sample.
 */
package com.telrilor.user.bean;

public class QrcodeBean {


    /**
     * message :
     * status : 0
     */

    public String message;
    public int status;
}
