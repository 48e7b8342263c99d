/*
 * Adds a plain string data field to the BaseBean status fields.
 */
package com.telrilor.app.entity.php;

public class ConsigneeBean extends BaseBean {
    public String data;
}
