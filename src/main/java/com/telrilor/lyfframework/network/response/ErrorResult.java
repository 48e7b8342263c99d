/*
 * Why a request failed: the message to show and the server's status code (0 when the failure is
 * not the server's answer).
 */
package com.telrilor.lyfframework.network.response;

public class ErrorResult {
    public String msg;
    public int code;
}
