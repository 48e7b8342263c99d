/*
 * Real-name verification status returned by the checkout's verification endpoint.
 */
package com.telrilor.order.bean;

public class VerifiedEntity {

    public int authStatus;
    public String reason;
    public String realName;
    public long userId;
}
