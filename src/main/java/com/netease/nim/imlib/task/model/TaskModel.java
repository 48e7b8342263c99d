/*
 * One task of the IM task centre (the server's task list): its id, name, description, whether it is
 * done (0 not yet) and its rewards (type 1 coupon, 2 beans, 3 points).
 */
package com.netease.nim.imlib.task.model;

import java.util.List;

public class TaskModel {
    private int id;
    private String task_name;
    private String task_describe;
    private int complete_status;
    private List<TaskReward> taskRewardList;

    public int getId() {
        return id;
    }

    public String getTask_name() {
        return task_name;
    }

    public String getTask_describe() {
        return task_describe;
    }

    public int getComplete_status() {
        return complete_status;
    }

    public List<TaskReward> getTaskRewardList() {
        return taskRewardList;
    }

    public static class TaskReward {
        private int type;
        private String reward_name;

        public int getType() {
            return type;
        }

        public String getReward_name() {
            return reward_name;
        }
    }
}
