/*
 * One global configuration entry of the app.
 */
package com.telrilor.library.commons.bean.user;

import java.io.Serializable;

public class GloablConfigBean implements Serializable {
    /**
     * Which setting this is ("4": the user is an employee) and its state ("1": on).
     */
    public String type;
    public String status;
}
