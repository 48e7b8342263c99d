/*
 * The IM app server's answer to creating a friend label: status 200 on success, else its message.
 */
package com.netease.nim.imlib.label.model;

public class CreateModel {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
