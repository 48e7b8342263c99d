/*
 * Common status, message, server time and session fields, which most beans here extend with a data
 * field.
 */
package com.telrilor.app.entity.php;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public int status;
    public String msg;
    public String servertime;
    public String session;
}
