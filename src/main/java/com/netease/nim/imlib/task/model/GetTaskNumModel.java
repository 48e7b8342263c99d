/*
 * Answer of the IM app server's userTaskisComplete: how many of the user's tasks are not completed.
 */
package com.netease.nim.imlib.task.model;

public class GetTaskNumModel {
    private int notcomplete;

    public int getNotcomplete() {
        return notcomplete;
    }
}
