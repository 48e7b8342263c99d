/*
 * Holds one integer type, fixed when the object is created.
 */
package com.netease.nim.imlib.model;

public class TaskCall {
    public TaskCall(int type) {
        this.type = type;
    }

    public int type;

}
