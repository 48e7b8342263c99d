/*
 * Stand-in for the Qiyu (Unicorn) customer-service SDK's RequestPermissionEventEntry: a permission
 * request of the SDK, its scene and the permissions asked for.
 */
package com.qiyukf.unicorn.api.event.entry;

import java.util.List;

public class RequestPermissionEventEntry {
    private int scenesType;
    private List<String> permissionList;

    public int getScenesType() {
        return scenesType;
    }

    public void setScenesType(int scenesType) {
        this.scenesType = scenesType;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }
}
