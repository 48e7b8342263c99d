/*
 * Base of the EventBus events: a type the receivers branch on, a text, and a payload.
 */
package com.telrilor.library.event;

public class BaseEvent<T> {
    public int type;
    public String msg;
    public T data;
}
