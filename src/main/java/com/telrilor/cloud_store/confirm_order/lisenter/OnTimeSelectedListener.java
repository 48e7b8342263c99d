/*
 * Passes the chosen day and time strings to the listener.
 */
package com.telrilor.cloud_store.confirm_order.lisenter;

public interface OnTimeSelectedListener {

    void onSelectedTime(String day,String time);
}
