/*
 * A message string with optional content. content stays null when the one-argument constructor is
 * used.
 */
package com.netease.nim.imlib.contact.core.viewholder;

public class MessageEvent {
    public final String msg;
    public String content;

    public MessageEvent(String message) {
        msg = message;
    }

    public MessageEvent(String message, String content) {
        msg = message;
        this.content = content;
    }
}
