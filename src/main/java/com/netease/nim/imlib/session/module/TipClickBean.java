/*
 * EventBus event: a tip in the chat was tapped for the account it names.
 */
package com.netease.nim.imlib.session.module;

public class TipClickBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
