/*
 * The IM user a link-mic request comes from: account id, name and avatar.
 */
package com.telrilor.live.bean;

import java.io.Serializable;

public class ImFromUser implements Serializable {
    public String id;
    public String name;
    public String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
