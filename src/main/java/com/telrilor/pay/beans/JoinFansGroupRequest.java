/*
 * Request body that names a group by id, name and type.
 */
package com.telrilor.pay.beans;

public class JoinFansGroupRequest {

    public String groupID;
    public String groupName;
    public String groupType;

    public JoinFansGroupRequest(String groupID, String groupName, String groupType) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupType = groupType;
    }

    /**
     * Sets only groupType and leaves groupID and groupName null.
     */
    public JoinFansGroupRequest(String groupType) {
        this.groupType = groupType;
    }
}
