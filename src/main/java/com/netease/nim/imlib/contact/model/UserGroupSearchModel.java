/*
 * Reply of the IM backend's person_groups: the names of the groups (tags) a friend is in.
 */
package com.netease.nim.imlib.contact.model;

import java.util.List;

public class UserGroupSearchModel {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
