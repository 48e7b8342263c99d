/*
 * Adds a string data field to the BaseBean status fields.
 */
package com.telrilor.app.entity.php;

public class FlashFocusBean extends BaseBean {
    public String data;
}
