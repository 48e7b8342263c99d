/*
 * The user a link-mic invitation is sent to.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class UserAA implements Serializable {
    private String pic;
    private String userName;

    public String getPic() {
        return pic;
    }

    public String getUserName() {
        return userName;
    }
}
