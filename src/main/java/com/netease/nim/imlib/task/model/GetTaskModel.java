/*
 * Answer of the IM app server's task list: the user's tasks.
 */
package com.netease.nim.imlib.task.model;

import java.util.List;

public class GetTaskModel {
    private List<TaskModel> taskList;

    public List<TaskModel> getTaskList() {
        return taskList;
    }
}
