/*
 * One state of a product in the collections filter: its index and name.
 */
package com.telrilor.user.bean;

public class StateBean {
    private final int id;
    private final String name;

    public StateBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
