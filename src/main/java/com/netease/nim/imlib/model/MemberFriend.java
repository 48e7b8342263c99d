package com.netease.nim.imlib.model;

import java.io.Serializable;

/** An organization member as the IM server's member queries answer it. */
public class MemberFriend implements Serializable {
    private String department_code;
    private String department_name;
    private String email;
    private String ename;
    private String ephotoUrl;
    private String ex;
    private String flag;
    private String id;
    private String parent_code;
    private String pernr;
    private String phone;
    private String photoUrl;
    private String plan;
    private String position;
    private String position_level;
    private String position_name;
    private String short_code;
    private String telnr;
    private String userid;
    private String username;

    public String getDepartment_code() {
        return department_code;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getEmail() {
        return email;
    }

    public String getEname() {
        return ename;
    }

    public String getEphotoUrl() {
        return ephotoUrl;
    }

    public String getEx() {
        return ex;
    }

    public String getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public String getParent_code() {
        return parent_code;
    }

    public String getPernr() {
        return pernr;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPlan() {
        return plan;
    }

    public String getPosition() {
        return position;
    }

    public String getPosition_level() {
        return position_level;
    }

    public String getPosition_name() {
        return position_name;
    }

    public String getShort_code() {
        return short_code;
    }

    public String getTelnr() {
        return telnr;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }
}
