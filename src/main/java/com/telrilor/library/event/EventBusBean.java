/*
 * A plain EventBus message: its type, and a string and a flag that go with it.
 */
package com.telrilor.library.event;

public class EventBusBean {

    private final int type;
    private String strValue;
    private boolean booleanValue;

    public EventBusBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getStrValue() {
        return strValue;
    }

    public boolean isBooleanValue() {
        return booleanValue;
    }

    public void setStrValue(String strValue) {
        this.strValue = strValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }
}
