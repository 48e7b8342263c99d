/*
 * The customer-service (Qiyu) policy the server sends: the user's customer-service id, the agent
 * group of each source type (groupIdList[i].type{i+1}) and the user data shown to the agent.
 */
package com.telrilor.library.commons.bean.lib;

import java.io.Serializable;
import java.util.List;

public class QIYuBeanData implements Serializable {
    public String uid;
    public List<GroupId> groupIdList;
    public List<InnData> data;

    public static class GroupId implements Serializable {
        public Long type1;
        public Long type2;
        public Long type3;
        public Long type4;
        public Long type5;
    }

    /** One entry of the user data: key, value and whether the agent sees it. */
    public static class InnData implements Serializable {
        public String key;
        public String value;
        public Boolean hide;
    }
}
