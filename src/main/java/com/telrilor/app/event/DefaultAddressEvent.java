package com.telrilor.app.event;

/** Posted when the default address changes: its area and the delivery time text to that area. */
public class DefaultAddressEvent {
    private String time;
    private String address;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
